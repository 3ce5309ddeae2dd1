/*
 * Wraps an ordered list of ToolStep values so it can travel in a Parcel, and renders the chain as
 * text.
 */
package com.lorlavia.mobile.tools.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ToolStepParams implements Parcelable {
    public static final Creator<ToolStepParams> CREATOR = new Creator<ToolStepParams>() {
        @Override
        public ToolStepParams createFromParcel(Parcel source) {
            return new ToolStepParams(source);
        }

        @Override
        public ToolStepParams[] newArray(int size) {
            return new ToolStepParams[size];
        }
    };
    public List<ToolStep> steps;

    public ToolStepParams() {
        this.steps = new LinkedList();
    }

    /**
     * The list read from a parcel is an ArrayList filled by readList with ToolStep's class loader.
     * Its items come back in the order they were written.
     */
    public ToolStepParams(Parcel in) {
        this.steps = new LinkedList();
        this.steps = new ArrayList();
        in.readList(this.steps, ToolStep.class.getClassLoader());
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Prints a leading bar, then an arrow, name and space for each step. For example, steps A and
     * B give "|->A ->B ", and an empty list gives "|".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("|");
        for (ToolStep toolStep : this.steps) {
            sb.append("->");
            sb.append(toolStep.name());
            sb.append(" ");
        }
        return sb.toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.steps);
    }
}
