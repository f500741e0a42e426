/*
 * Frames packets for TCP as a two-byte command, a four-byte big-endian payload length and the
 * payload, and reads and writes such frames over blocking streams or a SocketChannel. PackageData
 * carries one frame, and subclasses such as TcpMediaService call the protected methods from their
 * own threads. The stream reader polls available() and gives up by time, while the channel readers
 * loop until their buffers are full. FAFATcpCommand collects two-character command codes.
 */
package com.talnetra.www.net;

import com.talnetra.www.LogHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.util.Date;

public class TcpService {
    public static class FAFATcpCommand {
        public static String Command_00 = "00";
        public static String Command_01 = "01";
        public static String Command_99 = "99";
        public static String Command_40 = "40";
        public static String Command_41 = "41";
        public static String Command_42 = "42";
        public static String Command_43 = "43";
        public static String Command_44 = "44";
        public static String Command_45 = "45";
    }

    public static class PackageData {
        public String Command;
        public int PackageLen;
        public byte[] Data;
    }

    // Frame layout: 2-byte command, 4-byte big-endian payload length, payload
    protected void SendTCPData(OutputStream ns, PackageData pkgData) {
        try {
            byte[] b = new byte[6 + pkgData.Data.length];
            // Only the first two bytes of the command are copied; a shorter command throws, the
            // exception is printed and nothing is written. Example: command "40" with a 3-byte
            // payload gives the 9 bytes 34 30 00 00 00 03 followed by the payload.
            System.arraycopy(pkgData.Command.getBytes(), 0, b, 0, 2);
            System.arraycopy(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(pkgData.Data.length).array(), 0,
                    b, 2, 4);
            System.arraycopy(pkgData.Data, 0, b, 6, pkgData.Data.length);
            ns.write(b, 0, b.length);
            ns.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean ReadTCPData(InputStream ns, PackageData pkgData) {
        // Default timeout of five seconds.
        return this.ReadTCPData(ns, pkgData, 5);
    }

    /**
     * When the caller's pkgData.Command is set, the received command has to match it or the frame
     * is rejected; with none set, a frame of any command is taken.
     */
    protected boolean ReadTCPData(InputStream ns, PackageData pkgData, int timeout) {
        // The timeout is in whole seconds. The wait for the first byte returns false once count
        // passes timeout, so after timeout + 1 sleeps (about six seconds for 5). The payload must
        // then finish within timeout seconds of dtOld, the call's start, so the time spent waiting
        // counts against it.
        boolean re = false;
        Date dtOld = new Date();
        byte[] bHead = new byte[6];
        int count = 0;
        try {
            while (ns.available() == 0) {
                if (count > timeout) {
                    return false;
                }
                Thread.sleep(1000);
                count++;
            }
            LogHelper.d("sendfile", "get data..." + System.currentTimeMillis());

            // A header split across reads is collected until all six bytes are in.
            int h = 0;
            // A read of -1 leaves h below 6, so the call returns false.
            while (h < 6) {
                int n = ns.read(bHead, h, 6 - h);
                if (n < 0) {
                    break;
                }
                h += n;
            }
            if (h == 6) {
                LogHelper.d("sendfile", "get data..." + System.currentTimeMillis());
                String sendCommand = pkgData.Command;
                pkgData.Command = new String(bHead, 0, 2);
                LogHelper.d("sendfile", "get Command..." + pkgData.Command);
                // The six header bytes have already been consumed from the stream by this point.
                if (sendCommand != null && !sendCommand.equals(pkgData.Command)) {
                    return false;
                }
                pkgData.PackageLen = ByteBuffer.wrap(bHead, 2, 4).order(ByteOrder.BIG_ENDIAN).getInt();
                // Negative lengths and payloads over 10 MiB are refused before any allocation.
                if (pkgData.PackageLen < 0 || pkgData.PackageLen > (10 * 1024 * 1024)) {
                    return false;
                }
                pkgData.Data = new byte[pkgData.PackageLen];
                int p = 0;
                // available() is polled every 10 ms so the deadline is checked between reads
                // instead of blocking in read.
                while (p < pkgData.PackageLen && dtOld.getTime() + timeout * 1000 >= new Date().getTime()) {
                    if (ns.available() == 0) {
                        Thread.sleep(10);
                        continue;
                    }
                    p += ns.read(pkgData.Data, p, pkgData.PackageLen - p);
                }
                if (p == pkgData.PackageLen) {
                    re = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    protected void SendTCPData(SocketChannel ns, PackageData pkgData, int timeout) {
        try {
            byte[] b = new byte[6 + pkgData.Data.length];
            System.arraycopy(pkgData.Command.getBytes(), 0, b, 0, 2);
            System.arraycopy(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(pkgData.Data.length).array(), 0,
                    b, 2, 4);
            System.arraycopy(pkgData.Data, 0, b, 6, pkgData.Data.length);
            ByteBuffer bb = ByteBuffer.wrap(b, 0, b.length);
            // A channel write may take only part of the buffer, so the loop repeats until nothing
            // remains or the channel disconnects.
            while (ns.isConnected() && bb.remaining() > 0) {
                ns.write(bb);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected boolean ReadTCPData(SocketChannel ns, PackageData pkgData, int timeout) {
        boolean re = false;
        byte[] bHead = new byte[6];
        ByteBuffer bbHead = ByteBuffer.wrap(bHead);
        try {
            if (this.ReadTCPData(ns, bbHead, timeout) == true) {
                pkgData.Command = new String(bHead, 0, 2);
                pkgData.PackageLen = ByteBuffer.wrap(bHead, 2, 4).order(ByteOrder.BIG_ENDIAN).getInt();

                // This path caps the payload at 10240 bytes; a frame outside 0 to 10240 returns
                // false with its payload left unread.
                if (pkgData.PackageLen >= 0 && pkgData.PackageLen <= 10240) {
                    pkgData.Data = new byte[pkgData.PackageLen];
                    ByteBuffer bbData = ByteBuffer.wrap(pkgData.Data);
                    re = this.ReadTCPData(ns, bbData, 3000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return re;
    }

    /**
     * Loops until the buffer is full; a read of -1 at end of stream stops the loop.
     */
    private boolean ReadTCPData(SocketChannel ns, ByteBuffer bb, int timeout) throws Exception {
        boolean re = false;
        // Counts from the buffer's current position to its capacity; a freshly wrapped array
        // starts at 0, so the whole array is filled.
        int readlen = bb.capacity() - bb.position();
        int p = 0;
        while (ns.isConnected() && p < readlen) {
            int n = ns.read(bb);
            if (n < 0) {
                break;
            }
            p += n;
            // Sleeps 10 ms between partial reads, so a channel that returns 0 bytes is retried
            // without spinning hard.
            if (p < readlen) {
                Thread.sleep(10);
            }
        }
        if (p == readlen) {
            re = true;
        }
        return re;
    }

}
