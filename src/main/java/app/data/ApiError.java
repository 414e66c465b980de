/*
 * Error model holding a numeric code and message. Its parse step maps a code, taken from an
 * ApiError or a JSON object, to a position in ErrorMessages.CODES.
 */
package app.data;

import app.messages.ErrorMessages;

import org.json.JSONObject;

import base.BaseModel;

public final class ApiError extends BaseModel {
    public int code;
    public String msg;

    public ApiError(int code) {
        this.code = code;
    }

    // Returns the constant whose code matches, or 0 if none does.
    public static int parse(Object input) {
        if (input == null) {
            return 0;
        } else {
            int code;
            if (input instanceof ApiError) {
                code = ((ApiError) input).code;

                // Positions run from 1 to CODES.length inclusive, and the first whose codeOf
                // equals the code wins; if codeOf(3) is the first match, 3 is returned.
                for (int value = 1; value <= ErrorMessages.CODES.length; value++) {
                    if (ErrorMessages.codeOf(value) == code) {
                        return value;
                    }
                }
            } else {
                if (input instanceof JSONObject) {
                    JSONObject json = (JSONObject) input;
                    if (json.has("code")) {
                        // optInt yields 0 when the value is not numeric, so such a code is matched
                        // as 0.
                        code = json.optInt("code");

                        for (int value = 1; value <= ErrorMessages.CODES.length; value++) {
                            if (ErrorMessages.codeOf(value) == code) {
                                return value;
                            }
                        }
                    }
                }

            }
            // Reached for any other input type, for JSON without a code key, or when no position
            // matches.
            return 0;
        }
    }

    @Override
    public final String toString() {
        return "code=" + code + ", msg=" + msg;
    }

    public ApiError() {
    }
}
