package com.zalmefen.halonetworkvalidator.utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Minimal SNTP client (RFC 4330) over UDP port 123.
 */
public class SNTPClient {
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // seconds from 1900-01-01 (NTP epoch) to 1970-01-01
    private static final long SECONDS_1900_TO_1970 = 2208988800L;

    /**
     * Asks host for the time and returns it in ms since 1970, corrected by half the round trip;
     * 0 when there is no valid answer within timeoutMs.
     */
    public static long getDateBlocking(String host, int timeoutMs) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[PACKET_SIZE];
            // leap indicator 0, version 3, mode 3 (client)
            buffer[0] = 0x1B;
            long sentAt = System.nanoTime();
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long roundTripMs = (System.nanoTime() - sentAt) / 1_000_000L;
            int mode = buffer[0] & 0x7;
            if (response.getLength() < PACKET_SIZE || (mode != 4 && mode != 5)) {
                return 0;
            }
            long seconds = readUnsigned32(buffer, TRANSMIT_TIME_OFFSET);
            long fraction = readUnsigned32(buffer, TRANSMIT_TIME_OFFSET + 4);
            if (seconds == 0) {
                return 0;
            }
            long serverTime = (seconds - SECONDS_1900_TO_1970) * 1000L + (fraction * 1000L >>> 32);
            return serverTime + roundTripMs / 2;
        } catch (Exception e) {
            return 0;
        }
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xFFL) << 24) | ((buffer[offset + 1] & 0xFFL) << 16)
                | ((buffer[offset + 2] & 0xFFL) << 8) | (buffer[offset + 3] & 0xFFL);
    }
}
