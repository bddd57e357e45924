/*
 * Pairs a list of ReportBean items with one ShareBean title and content.
 */
package com.garvabex.parents.net.bean.response

data class ReportListData(val item:List<ReportBean>,val share:ShareBean)
