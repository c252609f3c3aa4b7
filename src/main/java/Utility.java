/*
 * Static helpers for random numbers, packing ints into bytes, reading text lines from a stream,
 * and saving or loading a byte array in an MIDP record store. saveToPersistentStore replaces the
 * named store with the data split into records of up to 576 KB. loadFromPersistentStore reverses
 * this by joining the records from id 1 upward into one array. Errors become return values: saving
 * returns false and puts the exception text in message, and loading returns null. intToByte and
 * bytesToInt put the low byte first, while storeInt and parseInt put the high byte first.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.rms.RecordStore;

public class Utility implements Variable {
    private static final Random randomizer = new Random();

    /**
     * Holds the text of the last exception caught by saveToPersistentStore. It is not cleared when
     * a later save succeeds.
     */
    public static String message = "";

    /**
     * The result lies in min..max inclusive when max >= min. For min 1 and max 6 the remainder is
     * 0..5, and adding 1 gives 1..6.
     */
    public static final int getRand(int min, int max) {
        return Math.abs(randomizer.nextInt())
                % (max - min + 1) + min;
    }

    /**
     * Adds b only once, so the result lies in 0..b-1 only when b > 0 and a >= -b. For example,
     * getMod(-1, 5) gives 4 % 5 = 4.
     */
    public static final int getMod(int a, int b) {
        if (a < 0) {
            a += b;
        }
        return a % b;
    }

    /**
     * 保存到Record Store.
     *
     * @param rsName - Record Store的Name
     * @param data - 需要保存的数据
     * @return boolean - 成功时返回true,失败false
     */
    public static boolean saveToPersistentStore(String rsName, byte[] data) {
        try {
            // Deleting the old store first means no records from an earlier, longer save remain. A
            // missing store raises an exception here, which is ignored.
            RecordStore.deleteRecordStore(rsName);
        } catch (Exception ignore) {
            //no match recordstore
        }
        boolean isOK = true;

        // With null data the store is only deleted, and true is returned.
        if (data != null) {

            RecordStore rs = null;
            try {
                rs = RecordStore.openRecordStore(rsName, true);
                int dataOffset = 0;
                int maxRecordSize = 1024*576;
                int recordSize = 0;
                // Ceiling division: 600000 bytes gives (600000 + 589823) / 589824 = 2 records, of
                // 589824 and 10176 bytes. An empty array gives 0 records and an empty store.
                int recordCount = (data.length + maxRecordSize - 1) / maxRecordSize;
                for (int i = 1; i <= recordCount; i++) {
                    recordSize = data.length - dataOffset;
                    if (recordSize > maxRecordSize) {
                        recordSize = maxRecordSize;
                    }
                    rs.addRecord(data, dataOffset, recordSize);
                    dataOffset += recordSize;
                }
            } catch (Exception ex) {
                // A failure partway through leaves the records already added in the store; the
                // caller sees only false and the text in message.
                isOK = false;
                message = ex.toString();
            }
            if (rs != null) {
                try {
                    // A failure to close is recorded in message but does not change the result.
                    rs.closeRecordStore();
                } catch (Exception ex) {
                    message = ex.toString();
                }
            }
        }
        return isOK;
    }

    /**
     * 从E2p中读取数据
     *
     * @param rsName - Record Store的Name
     * @return byte[] - 如果读取失败则返回null
     */
    public static byte[] loadFromPersistentStore(String rsName) {
        byte[] ret = null;
        RecordStore rs = null;

        try {
            // Passing false means a missing store throws instead of being created, and the method
            // then returns null.
            rs = RecordStore.openRecordStore(rsName, false);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int recordCount = rs.getNumRecords();
            // Reads ids 1 to getNumRecords in order. This matches a store written once by
            // saveToPersistentStore, because a new store numbers its records from 1.
            for (int i = 1; i <= recordCount; i++) {
                bos.write(rs.getRecord(i));
            }
            // Closing here and nulling rs keeps the cleanup below from closing twice. The cleanup
            // only runs when an error happened while the store was open.
            rs.closeRecordStore();
            rs = null;
            ret = bos.toByteArray();
        } catch (Throwable t) {
            ret = null;
        }

        if (rs != null) {
            try {
                rs.closeRecordStore();
            } catch (Throwable t) {
                //nothing to do
            }
        }

        return ret;
    }

    /**
     * Deletes each store that loads to at least one byte. Stores that are empty or cannot be read
     * are kept, and any exception ends the whole pass.
     */
    public static void clearRms() {
        System.out.println(" 清空 rms ");
        try {
            String[] rmsList = RecordStore.listRecordStores();
            if (null != rmsList) {
                for (int i = 0; i < rmsList.length; i++) {
                    System.out.println("rmsList: " + rmsList[i]);
                    byte[] redata = loadFromPersistentStore(rmsList[i]);
                    if (redata == null || redata.length == 0) {
                        continue;
                    } else {
                        RecordStore.deleteRecordStore(rmsList[i]);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 将一个int拆作byte[4]
     *
     * @param x - 整数
     * @return byte[] - {b1, b2, b3, b4}
     */
    public static byte[] intToByte(int x) {
        // Low byte first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}.
        byte[] b = new byte[4];
        b[0] = (byte) (0xff & x);
        b[1] = (byte) ((0xff00 & x) >> 8);
        b[2] = (byte) ((0xff0000 & x) >> 16);
        b[3] = (byte) ((0xff000000 & x) >> 24);
        return b;
    }

    /**
     * 将4个byte组成一个int数(b[0]-低位)
     *
     * @param b - 4位byte数据
     * @return int - 整数
     */
    public static int bytesToInt(byte b[]) {
        // Each shifted byte is masked because byte values are sign-extended when widened to int.
        // Without the masks, a byte such as 0x80 would set all the higher bits.
        return b[0] & 0xff | (b[1] << 8) & 0xff00 | (b[2] << 16) & 0xff0000 |
                (b[3] << 24) & 0xff000000;
    }

    /**
     * 将一个int按高位在前写入data的offset处
     *
     * @param data - 目标数组
     * @param offset - 写入位置
     * @param value - 整数
     * @return int - 写入后的下一个位置
     */
    public static int storeInt(byte[] data, int offset, int value) {
        // High byte first: the value 258 is written as 00 00 01 02. The method returns offset + 4,
        // so calls can be chained.
        int index = offset;
        data[index++] = (byte) ((value >> 24) & 0xff);
        data[index++] = (byte) ((value >> 16) & 0xff);
        data[index++] = (byte) ((value >> 8) & 0xff);
        data[index++] = (byte) (value & 0xff);
        return index;
    }

    public static final int parseInt(byte data[], int offset) {
        // Reverses storeInt by reading four bytes from offset, high byte first.
        return (((data[offset] & 0xff) << 24) |
                        ((data[offset + 1] & 0xff) << 16) |
                        ((data[offset + 2] & 0xff) << 8) |
                        (data[offset + 3] & 0xff));
    }

    public static String readLine(InputStream is) throws IOException {
        int c = 0;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Stops at '\n' or at end of stream. '\r' is dropped, so CRLF and LF lines read the
            // same.
            while (((c = is.read()) != -1) && (c != '\n')) {
                if (c != '\r'){
                    baos.write(c);
                }
            }
            baos.close();
            byte[] bt = baos.toByteArray();
            String str = null;
            // Returns null only when the stream ends before any byte is read, and "" for an empty
            // line. Otherwise it returns the decoded text, which can also be null if decoding
            // fails.
            if (bt.length > 0) {
                str = convertFromUTF8(bt);
            } else {
                if (c != -1) {
                    str = "";  // empty line, c is '\n'
                }
            }
            bt = null;
            baos = null;
            return str;
        }catch (Exception e){
           // Any exception, including a read error, yields the string "x" instead of propagating.
           return "x";
        }
    }

    /**
    * Converts a UTF-8 encoded byte array to a String
    *
    * @param bytes byte[]
    * @return String
    */
   public static String convertFromUTF8(byte[] bytes) {
       if (bytes == null) {
           return null;
       }

       try {
           // Prefix the bytes with a two-byte length so that
           // readUTF can decode them.

           int uLen = bytes.length;

           // readUTF expects a two-byte big-endian length prefix, so 5 bytes get the prefix 00 05.
           // Only 16 bits are stored, so the input is expected to be at most 65535 bytes.
           byte[] newBytes = new byte[uLen + 2];
           newBytes[0] = (byte) (uLen >>> 8);
           newBytes[1] = (byte) uLen;
           System.arraycopy(bytes, 0, newBytes, 2, uLen);
           bytes = null;
           ByteArrayInputStream inBuff = new ByteArrayInputStream(newBytes);

           // Use a DataInputStream to read in the data.
           DataInputStream inData = new DataInputStream(inBuff);
           // readUTF decodes Java's modified UTF-8; malformed input throws, and the method returns
           // null.
           String result = inData.readUTF();
           inBuff = null;
           newBytes = null;
           inData = null;

           return result;
       } catch (Exception e) {
           return null;
       }
   }
}
