/*
 * Checks that ResultV2.resultMap splits a status string into three fields or falls back to a
 * cancel map on null, and that unknown codes map to the 4000 entry.
 */
package com.zalvatra.qny.utils;

import static org.junit.Assert.assertEquals;

import com.zalvatra.qny.pay.ResultEnum;

import org.junit.Test;

import java.util.Map;

public class ResultV2Test {

    @Test
    public void resultMapSplitsResultOrFallsBackToCancel() {
        // Each pair splits at its first '=', so 'result=a=b' keeps 'a=b' and 'memo=' yields an
        // empty string.
        Map<String, String> map = ResultV2.resultMap("resultStatus=8000&result=a=b&memo=");
        assertEquals(3, map.size());
        assertEquals("8000", map.get("resultStatus"));
        assertEquals("a=b", map.get("result"));
        assertEquals("", map.get("memo"));

        Map<String, String> cancel = ResultV2.resultMap(null);
        assertEquals("6001", cancel.get("resultStatus"));
        assertEquals("用户取消", cancel.get("result"));
        assertEquals("用户取消", cancel.get("memo"));
    }

    @Test
    public void unknownResultCodeIsBusy() {
        assertEquals(ResultEnum.Enum4000, ResultEnum.returnResultEnum(1234));
    }
}
