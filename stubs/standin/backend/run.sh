#!/bin/sh
# Starts the back-end stand-in on the loopback address: stubs/standin/backend/run.sh [port] [data dir]
# (run from the project root after mvn compile; port 8123 and the shipped data by default).
cd "$(dirname "$0")/../../.." || exit 1
GSON=$(find "${HOME}/.m2/repository/com/google/code/gson/gson/2.8.9" -name 'gson-2.8.9.jar' | head -1)
exec java -cp "target/classes:${GSON}" standin.backend.BackendServer "${1:-8123}" "${2:-stubs/standin/backend/data}"
