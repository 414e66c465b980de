// Stand-in for the Alipay security SDK's data report RPC interface
// (com.alipay.tscenter.biz.rpc.report.general.DataReportService), which no package registry here
// serves. The callers only hold it as a type; no member is called.
package com.alipay.tscenter.biz.rpc.report.general;

public interface DataReportService {
}
