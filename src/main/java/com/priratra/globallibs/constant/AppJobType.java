/*
 * Integer codes for each kind of job the app can run, such as speech to text, document repair, OCR
 * variants, text to speech, image generation and audio saving. The values are not contiguous: 41,
 * 51 and 81 sit beside 4, 5 and 8 as alternative variants, and TEST uses 10000.
 */
package com.priratra.globallibs.constant;

public final class AppJobType {
    public final static int TEST = 10000;				// 测试job
    public static final int AUDIO2TXT = 1;              // 音转文
    public static final int WORD_RESOTRE = 2;           // word修复
    public static final int EXCEL_RESOTRE = 3;          // excel修复
    public static final int TXT_OCR = 4;                // base64手写体OCR->txt
    public static final int HANDWRITE_OCR = 5;          // 通用手写OCR->txt
    public static final int ID_OCR = 6;                 // 证件OCR->txt
    public static final int AUDIO2TXT_REALTIME = 7;     // 音转文(实时)
    public static final int AUDIO2TXT_ALI = 8;          // 音转文(阿里)

    /**
     * Second Ali speech-to-text variant; its code is 81 rather than the next free small number,
     * matching the 41 and 51 pattern below.
     */
    public static final int AUDIO2TXT_ALI2 = 81;          // 音转文(阿里)

    public static final int TXT_OCR_TEXT_IN = 41;       // 只识别文字->txt
    public static final int TXT_OCR_YOUDAO = 51;        // 只识别文字->txt(有道)

    public static final int TXT2AUDIO = 15;             // 文转音

    public static final int BAIDU_PAINT = 12;            // 文生图

    public static final int AUDIO_SAVE = 20;            // 保存音频

    public static final int OPENAI_PAINT = 13;                // openai generate image
}
