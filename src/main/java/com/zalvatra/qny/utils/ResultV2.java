/*
 * Turns a key=value&... result string into a map for OnPayResultV2Listener. When parsing throws,
 * it falls back to a user-cancel map.
 */
package com.zalvatra.qny.utils;

import com.zalvatra.qny.pay.ResultEnum;

import java.util.HashMap;
import java.util.Map;

public class ResultV2 {
    private static final String resultStatus = "resultStatus";
    private static final String result = "result";
    private static final String memo = "memo";

    public static Map<String, String> resultMap(String resultStr) {
        // The cancel map is built first and kept if result throws, as it does for null input
        // because split is called on null.
        Map<String, String> resultMaps = payCancel();
        try {
            resultMaps = result(resultStr);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return resultMaps;
    }


    private static Map<String, String> result(String info) {
        String[] results = info.split("&");
        Map<String, String> resultMaps = new HashMap<String, String>();
        for (int i = 0; i < results.length; i++) {
            // The limit of 2 keeps later = signs in the value, so a=b=c gives key a and value b=c.
            // A pair without = maps to an empty string, and a repeated key keeps its last value.
            // Values are not decoded.
            String[] result = results[i].split("=", 2);
            resultMaps.put(result[0], result.length > 1 ? result[1] : "");
        }
        return resultMaps;
    }

    private static Map<String, String> payCancel() {
        // This resolves to Enum6001, so the map holds resultStatus 6001 with its cancel text as
        // both result and memo.
        ResultEnum resultEnum = ResultEnum.returnResultEnum(ResultEnum.Enum6001.getResultStatus());
        Map<String, String> resultMaps = new HashMap<String, String>();
        resultMaps.put(resultStatus, Integer.toString(resultEnum.getResultStatus()));
        resultMaps.put(memo, resultEnum.getResult());
        resultMaps.put(result, resultEnum.getResult());
        return resultMaps;
    }


}
