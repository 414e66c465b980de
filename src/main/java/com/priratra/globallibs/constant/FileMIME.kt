package com.priratra.globallibs.constant

import app.filetypes.FileTypes

/** The document groups by extension, as the program's FileTypes lists them. */
object FileMIME {
    @JvmField val WORD_EXT: List<String> = FileTypes.wordExts.toList()
    @JvmField val XLSX_EXT: List<String> = FileTypes.excelExts.toList()
    @JvmField val PPTX_EXT: List<String> = FileTypes.pptExts.toList()
    @JvmField val PDF_EXT: List<String> = FileTypes.pdfExts.toList()
    @JvmField val TXT_EXT: List<String> = FileTypes.textExts.toList()
    @JvmField val IMG_EXT: List<String> = FileTypes.imageExts.toList()

    @JvmStatic fun isPDF(ext: String?) = PDF_EXT.contains(ext?.lowercase())
    @JvmStatic fun isWord(ext: String?) = WORD_EXT.contains(ext?.lowercase())
    @JvmStatic fun isXls(ext: String?) = XLSX_EXT.contains(ext?.lowercase())
    @JvmStatic fun isPPT(ext: String?) = PPTX_EXT.contains(ext?.lowercase())
    @JvmStatic fun isTxt(ext: String?) = TXT_EXT.contains(ext?.lowercase())
    @JvmStatic fun isImageByExt(ext: String?) = IMG_EXT.contains(ext?.lowercase())

    /** Whether ext is in the same group as target ("docx" for a "doc" target passes, "pdf" does not). */
    @JvmStatic
    fun isTargetFileType(target: String, ext: String): Boolean =
        listOf(WORD_EXT, XLSX_EXT, PPTX_EXT, PDF_EXT, TXT_EXT, IMG_EXT).any { it.contains(target.lowercase()) && it.contains(ext.lowercase()) }
}
