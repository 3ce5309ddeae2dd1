// Stand-in for the VVC SDK's com.dordeno.engine.component.vvc.vvcsdk.model.project.SharePrjInfo (no registry
// serves it): what a shared project's config says (the edit spec of each source) and where its files lie.
package com.dordeno.engine.component.vvc.vvcsdk.model.project;

import android.util.ArrayMap;

import java.util.List;

public class SharePrjInfo {
    public ArrayMap<String, Integer> editorSpecs = new ArrayMap<>();
    public List<String> filePaths;
    public String prjPath;
    public String outPath;
}
