/*
 * Two data holders whose public fields are mapped to JSON keys by @JsonProp. The keys are spelled
 * exactly as written, so most are camelCase while currency_type and productid are not. The request
 * can be built empty and filled field by field, or parsed from a JSON string. The response carries
 * a numeric result code and a message.
 */
package com.tencent.imsdk.pay.midaslink;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;

/**
 * The request and response objects of the extended pay calls, read from and written to JSON
 * under the field names that MidasLinkPayHelper reads.
 */
public class LinkPayInfo {

    public static class IMMidasPayRequestInfo extends JsonSerializable {
        @JsonProp(name = "offerId")
        public String offerId;
        @JsonProp(name = "openId")
        public String openId;
        @JsonProp(name = "openKey")
        public String openKey;
        @JsonProp(name = "sessionId")
        public String sessionId;
        @JsonProp(name = "sessionType")
        public String sessionType;
        @JsonProp(name = "zoneId")
        public String zoneId;
        @JsonProp(name = "resId")
        public String resId;
        @JsonProp(name = "pf")
        public String pf;
        @JsonProp(name = "pfKey")
        public String pfKey;
        @JsonProp(name = "country")
        public String country;
        @JsonProp(name = "currency_type")
        public String currency_type;
        @JsonProp(name = "productid")
        public String productid;
        @JsonProp(name = "payChannel")
        public String payChannel;
        @JsonProp(name = "userExtend")
        public String userExtend;
        @JsonProp(name = "iChannel")
        public String iChannel;

        public IMMidasPayRequestInfo() {
        }

        /**
         * Hands the string to the JsonSerializable constructor; a JSONException from it passes
         * straight to the caller.
         */
        public IMMidasPayRequestInfo(String json) throws JSONException {
            super(json);
        }
    }

    /**
     * This class has only the implicit no-argument constructor, so here it can only be built empty
     * and filled field by field.
     */
    public static class IMMidasPayResponseInfo extends JsonSerializable {
        @JsonProp(name = "resultCode")
        public int resultCode;
        @JsonProp(name = "resultMsg")
        public String resultMsg;
    }
}
