/*
 * Task record whose fields are fixed except progress, which starts at 0.
 */
package com.velritec.pdf.data.bean

data class DocConfig(
    val taskType : String,
    val taskId : String,
    val ext : String,
    val state : Int,
    var progress : Int = 0,
) {

}
