// Stand-in for the Alipay security SDK's device-fingerprint RPC interface
// (com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService), which no package registry here
// serves. The callers only hold it as a type; no member is called.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
}
