/*
 * Describes a model with public, mutable fields; the enum fields start as LOW accuracy, the MNN
 * backend and the NONE runtime until set. Each enum's of(int) maps an integer to the constant at
 * that ordinal, and ModelVersion parses a major.minor.patch string into numbers.
 */
package com.dordeno.mobile.component.common;

import java.util.Objects;

/**
 * 模型元数据。
 */
public class ModelInfo {

    public ModelVersion version;
    public String modelVersion;
    public Accuracy accuracy = Accuracy.LOW;
    public Backend backend = Backend.MNN;
    public Runtime runtime = Runtime.NONE;
    /**
     * MethodTracer reads this as the platform part of its reports and its default token.
     */
    public int platformType;
    public int accuracyType;
    public int aiType;

    public ModelInfo(int aiType) {
        this.aiType = aiType;
    }

    @Override
    public String toString() {
        // platformType, accuracyType and modelVersion are not included in this text.
        return "ModelInfo{" +
                "aiType=" + aiType +
                ", version=" + version +
                ", accuracy=" + accuracy +
                ", backend=" + backend +
                ", runtime=" + runtime +
                '}';
    }

    public enum Runtime {
        CPU,
        METAL,
        MPS,
        OPENCL,
        AUTO,
        NN_API,
        OPENGL,
        VULKAN,
        NPU,
        TENSOR_RT,
        DSP,
        NONE,
        ALL;

        /**
         * Matches by declaration position, so of(0) is CPU and of(11) is NONE; inserting or
         * reordering constants changes which integer maps to which runtime, and values outside 0
         * to 12 throw.
         */
        public static Runtime of(int value) {
            for (Runtime r : values()) {
                if (value == r.ordinal()) {
                    return r;
                }
            }
            throw new IllegalArgumentException("Undefined runtime: " + value);
        }
    }

    public enum Backend {
        MNN,
        TNN,
        CORE_ML,
        XY_DRIVE,
        SNPE,
        PY_TOUCH;

        /**
         * Same ordinal rule: 0 is MNN and 5 is PY_TOUCH; any other value throws.
         */
        public static Backend of(int value) {
            for (Backend b : values()) {
                if (value == b.ordinal()) {
                    return b;
                }
            }
            throw new IllegalArgumentException("Undefined backend: " + value);
        }
    }

    public enum Accuracy {
        LOW,
        NORMAL,
        HIGH;

        /**
         * 0, 1 and 2 map to LOW, NORMAL and HIGH; any other value throws.
         */
        public static Accuracy of(int value) {
            for (Accuracy a : values()) {
                if (value == a.ordinal()) {
                    return a;
                }
            }
            throw new IllegalArgumentException("Undefined accuracy: " + value);
        }
    }

    public final static class ModelVersion {
        public final int major;
        public final int minor;
        public final int patch;
        public final String versionString;

        /**
         * "1.2.3" gives major 1, minor 2, patch 3. Fewer than two dots makes a substring index
         * negative and throws StringIndexOutOfBoundsException, and non-numeric parts such as "3.4"
         * throw NumberFormatException.
         */
        private ModelVersion(String val) {
            this.versionString = val;

            // FORMAT: <major>.<minor>.<patch>
            int majorIndex = val.indexOf('.');
            major = Integer.parseInt(val.substring(0, majorIndex));
            int minorIndex = val.indexOf('.', majorIndex + 1);
            minor = Integer.parseInt(val.substring(majorIndex + 1, minorIndex));
            patch = Integer.parseInt(val.substring(minorIndex + 1));
        }

        public static ModelVersion parse(String val) {
            return new ModelVersion(val);
        }

        /**
         * Weights are 100, 10 and 1, so 1.2.3 gives 123; parts above 9 spill into the next place,
         * and 1.2.13 gives the same 133 as 1.3.3.
         */
        public int toCode() {
            return major * 100 + minor * 10 + patch;
        }

        /**
         * The stored string is ignored, so 01.2.3 equals 1.2.3 even though their toString values
         * differ.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }

            if (obj == null || ModelVersion.class != obj.getClass()) {
                return false;
            }

            ModelVersion that = (ModelVersion) obj;
            // Versions are compared field by field.
            return this.major == that.major && this.minor == that.minor && this.patch == that.patch;
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, keeping the two consistent.
            return Objects.hash(major, minor, patch);
        }

        @Override
        public String toString() {
            return versionString;
        }
    }
}
