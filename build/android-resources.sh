#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt), links the app's
# resources with Debian's aapt into target/resources.ap_, generates R for every R package the code
# imports, and writes Robolectric's test_config.properties. Called by the pom (generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=com.privatra.status.video.edit
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar

# 1. AARs: unpack once each.
pkgs=()
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/versions/*' 'module-info.class' || true
    fi
    # Debian's aapt refuses <id name="x"/> in values files.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -print0 |
        xargs -0 -r sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g'
    fi
    touch "$dir/.done"
  fi
  p=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
done

# 2. R packages the code imports (none for ...module.resource, whose R.java is in the tree).
while read -r p; do pkgs+=("$p"); done < <(
  grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?\s*$' src/main/java stubs 2>/dev/null |
    sed -E 's/^import //; s/;?\s*$//; s/\.R$//' | sort -u)
[ -f build/r-packages.txt ] && while read -r p; do [ -n "$p" ] && [ "${p:0:1}" != "#" ] && pkgs+=("$p"); done < build/r-packages.txt
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v -x -e "$PKG" -e 'com.selterel.garvotia.module.resource' | sort -u | paste -sd: -)

# 3. Link.
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" -A src/main/assets \
  -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$extra"

# 4. Robolectric's binary resources.
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
