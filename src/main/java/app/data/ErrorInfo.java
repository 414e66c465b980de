/*
 * Plain model carrying an error message and numeric error code; nothing here fills it.
 */
package app.data;

import base.BaseModel;

public final class ErrorInfo extends BaseModel {
    public String errorMessage;
    public int errorCode;
}
