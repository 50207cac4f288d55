// Stand-in for Tencent's TRTC SDK (com.tencent.trtc). The real AAR needs its native audio engine
// and Tencent's cloud service, neither of which can run here; this keeps a plain statistics report.
package com.tencent.trtc;

/**
 * A call statistics report: CPU use, round-trip time, loss and bytes sent and received.
 */
public class TRTCStatistics {
    public int appCpu;
    public int systemCpu;
    public int rtt;
    public int upLoss;
    public int downLoss;
    public long sendBytes;
    public long receiveBytes;
}
