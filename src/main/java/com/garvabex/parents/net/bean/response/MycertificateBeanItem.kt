/*
 * Holds one certificate record as an immutable data class; equality, hashCode and copy use all
 * twenty fields, including the template, QR and student-name values.
 */
package com.garvabex.parents.net.bean.response

data class MycertificateBeanItem(
    val ctime: Long,
    val flag: Int,
    val hasL1ApplyTime: Int,
    val hasQr: Int,
    val hasStudentName: Int,
    val id: Int,
    val l1ApplyTime: Long,
    val qrUr: String,
    val qrW: Int,
    val qrX: Int,
    val qrY: Int,
    val studentId: Int,
    val studentName: String,
    val studentNameFontSize: Int,
    val studentNameX: Int,
    val studentNameY: Int,
    val templateId: Int,//模板Id
    val templateUrl: String,//模板链接
    val utime: Long,
    val version: Int
)
