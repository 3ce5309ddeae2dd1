/*
 * Static helpers for composite requests. They check a rule text through parsing and LocalPre, and
 * check a request's required engine functions against the engine's support list. They also build a
 * JSON report of engine functions and model codes, and convert template ids between hexadecimal
 * text and long. checkEngineFunctions answers 0 when every function is supported, 601 for an
 * unreadable request or a missing engine list, and 602 for an unsupported function.
 * validateProject answers 201 for an unusable rule.
 */
package app.composite.util;

import android.text.TextUtils;

import app.composite.core.rule.ProjectData;
import app.composite.payload.ListPayload;

import com.dordeno.mobile.engine.composite.local.localpre.LocalPre;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xiaoying.engine.QEngine;
import logging.Logger;
import xiaoying.utils.QRect;

public class CompositeUtils {

    /**
     * Parses the text the same way a template rule is parsed. Returns 201 when parsing fails or
     * there is no config, otherwise LocalPre.checkRequest's code.
     */
    public static int validateProject(String projectFile) {
        // check request
        ProjectData project = ProjectData.parse(projectFile);
        if (project == null || project.config == null) {
            return 201;
        }

        return LocalPre.checkRequest(project);
    }

    // 检查请求是否可运行
    public static int checkEngineFunctions(String requirement) {
        // check request
        if (!TextUtils.isEmpty(requirement)) {
            try {
                JSONObject jsonObject = new JSONObject(requirement);
                JSONArray jsonArray = jsonObject.optJSONArray("engineFunction");
                if (jsonArray == null) {
                    return 601;
                }

                String[] functions = parseFunctionList(jsonArray);

                return checkEngineSupport(functions);
            } catch (JSONException e) {
                e.printStackTrace();
                return 601;
            }
        }

        return 601;
    }

    private static int checkEngineSupport(String[] functions) {
        Set<String> supportCodes = new HashSet<>();
        // 引擎支持能力
        String[] engineFunctions = null;
        // Any throwable while reading the engine list leaves it null, which becomes 601 instead of
        // propagating.
        try {
            engineFunctions = (String[]) QEngine.getEngineSupportList();
            if (engineFunctions != null) {
                List<String> engineFunctionList = new ArrayList<>(Arrays.asList(engineFunctions));
                supportCodes.addAll(engineFunctionList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (engineFunctions == null) {
            return 601;
        }

        boolean isFunctionSupport = true;

        if (functions != null) {
            for (int i = 0; i < functions.length; i++) {
                if (!supportCodes.contains(functions[i])) {
                    isFunctionSupport = false;
                    break;
                }
            }
        }
        return isFunctionSupport ? 0 : 602;
    }

    /**
     * Unlike checkEngineSupport, errors here propagate; a null engine list becomes an empty list
     * in the report.
     */
    public static String buildSupportReport() {
        List<String> modelSupportList = LocalPre.getAvailableModelCodes();
        String[] engineSupportList = (String[]) QEngine.getEngineSupportList();
        List<String> engineFunctionList = engineSupportList != null ? Arrays.asList(engineSupportList) : new ArrayList<String>();
        ListPayload listPayload = new ListPayload(engineFunctionList, modelSupportList);
        return listPayload.toJson();
    }

    private static String[] parseFunctionList(JSONArray jsonArray) {
        String[] functions = new String[jsonArray.length()];
        Logger.e("engineFunction", jsonArray.toString());
        for (int i = 0; i < jsonArray.length(); i++) {
            functions[i] = jsonArray.optString(i);
        }

        return functions;
    }

    /**
     * A null rect counts as empty, as does one with all four edges at zero.
     */
    public static boolean isEmptyRect(QRect rclip) {
        return rclip == null || (rclip.left == 0 && rclip.top == 0 && rclip.right == 0 && rclip.bottom == 0);
    }

    /**
     * Example: "0x1A" and "1A" both give 26. Only a lowercase "0x" prefix is stripped, so "0X1A"
     * fails. Failures, empty text and values beyond Long.MAX_VALUE all give -1.
     */
    public static long parseHexId(String code) {
        if (TextUtils.isEmpty(code)) {
            return -1l;
        }

        if (code.startsWith("0x")) {
            code = code.substring(2);
        }

        long id = -1l;
        try {
            id = Long.parseLong(code, 16);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Example: 26 gives "0x000000000000001A", left-padded to 16 uppercase digits, which parseHexId
     * reads back as 26. Zero and negative ids give null.
     */
    public static String formatHexId(long id) {
        if (id <= 0) {
            return null;
        }

        String ids = Long.toHexString(id).toUpperCase(Locale.US);
        StringBuilder builder = new StringBuilder(ids);

        int size = builder.length();
        for (int i = 0; i < 16 - size; i++) {
            builder.insert(0, "0");
        }
        builder.insert(0, "0x");
        return builder.toString();
    }
}
