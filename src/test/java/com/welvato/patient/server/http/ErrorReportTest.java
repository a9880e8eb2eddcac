package com.welvato.patient.server.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvato.patient.TestBackend;
import com.welvato.patient.response.BasicResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A reply that is not JSON (a proxy's HTML page) is reported to the server's error log. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Test
    public void nonJsonReplyIsReported() throws Exception {
        TestBackend.start();
        long before = TestBackend.rows("error_reports").length();
        BasicResponse response = new BasicResponse();
        response.apiCode = 6;
        response.requestInputJson = "{\"deviceId\":\"fcm-1\"}";
        response.serverResponseString = "<html>502 Bad Gateway</html>";

        ExtractResponse.extractBasicResponse(RuntimeEnvironment.getApplication(), response);

        assertEquals(before + 1, TestBackend.rows("error_reports").length());
        JSONObject error = TestBackend.rows("error_reports").getJSONObject((int) before).getJSONObject("errorJSON");
        assertEquals("<html>502 Bad Gateway</html>", error.getString("serverResponseString"));
        assertTrue(error.getString("API"), error.getString("API").endsWith("common/registerDevice.php"));
    }
}
