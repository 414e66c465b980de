package com.priratra.ocr.model;

/**
 * One page of the OCR result: the saved picture and its text. Its fields are the JSON keys the
 * result is handed on with.
 */
public class ResultModel {
    public String picpath;
    public String result;
    /** Whether the text is shown with paragraph indents. */
    public boolean indent;

    /** Replaces the text after an edit or an indent change. */
    public void updateResult(String result) {
        this.result = result;
    }

    public static ResultModel Create(String picpath, String result) {
        ResultModel m = new ResultModel();
        m.picpath = picpath;
        m.result = result;
        return m;
    }
}
