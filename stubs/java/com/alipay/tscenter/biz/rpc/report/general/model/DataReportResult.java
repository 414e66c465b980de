// Stand-in for the Alipay security SDK's data report result
// (com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult), which no package registry
// here serves. The callers only hold it as a type; no member is called.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
}
