/*
 * Groups one chunk of audio bytes with its used size, a timestamp and an end flag; the constructor
 * stores the array reference without copying.
 */
package quadenia;

public class AudioPacket {
    public byte[] data;
    public int size;
    public long timestamp;
    public boolean endFlag;
    public AudioPacket(byte[]data,int size,long timestamp,boolean endFlag){
        this.data = data;
        this.size = size;
        this.timestamp = timestamp;
        this.endFlag = endFlag;
    }
}
