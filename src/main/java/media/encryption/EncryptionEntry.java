/*
 * Holds one sample's initialization vector and its clear/encrypted byte-count pairs, with value
 * equality, hashing and a readable form. createPair picks, from twelve Subsample classes, the one
 * whose field types are just wide enough for the two counts. The shared AbstractSubsample base
 * gives every pair equality by concrete class and both counts. The pair classes are inner classes,
 * so they are created through an EncryptionEntry instance, as createPair does.
 */
package media.encryption;

import java.math.BigInteger;
import java.util.Arrays;
import app.util2.Md5Utils;

public class EncryptionEntry {
   /**
    * Defaults to an empty array rather than null; byteSize reads its length directly.
    */
   public byte[] iv = new byte[0];
   /**
    * Null and an empty array both add nothing to byteSize, but equals treats them as different.
    */
   public Subsample[] subsamples = null;


   /**
    * Only upper bounds are tested, so a count from 0 up to a field's limit is held without loss:
    * 127 fits a byte, 32767 a short, 2147483647 an int. For example, createPair(100, 40000)
    * returns SubsampleByteInt, and createPair(200, 5) returns SubsampleShortByte.
    */
   public Subsample createPair(int clear, long encrypt) {
      if (clear <= 127) {
         if (encrypt <= 127) {
            return new SubsampleByteByte(clear, encrypt);
         } else if (encrypt <= 32767) {
            return new SubsampleByteShort(clear, encrypt);
         } else if (encrypt <= 2147483647) {
            return new SubsampleByteInt(clear, encrypt);
         } else {
            return new SubsampleByteLong(clear, encrypt);
         }
      } else if (clear <= 32767) {
         if (encrypt <= 127) {
            return new SubsampleShortByte(clear, encrypt);
         } else if (encrypt <= 32767) {
            return new SubsampleShortShort(clear, encrypt);
         } else if (encrypt <= 2147483647) {
            return new SubsampleShortInt(clear, encrypt);
         } else {
            return new SubsampleShortLong(clear, encrypt);
         }
      } else if (encrypt <= 127) {
         // Clear counts above 32767 reach this branch and always get an int field, which needs no
         // further check since the parameter is already an int.
         return new SubsampleIntByte(clear, encrypt);
      } else if (encrypt <= 32767) {
         return new SubsampleIntShort(clear, encrypt);
      } else if (encrypt <= 2147483647) {
         return new SubsampleIntInt(clear, encrypt);
      } else {
         return new SubsampleIntLong(clear, encrypt);
      }
   }

   /**
    * Counts the iv bytes, plus 2 bytes and then 6 per pair when any pairs exist, whichever pair
    * class holds them. An 8-byte iv with 3 pairs gives 8 + 2 + 18 = 28.
    */
   public int byteSize() {
      int size = 0;
      size += iv.length;
      if (subsamples != null && subsamples.length > 0) {
         size += 2;
         size += 6 * subsamples.length;
      }
      return size;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      EncryptionEntry entry = (EncryptionEntry) o;

      // The ivs are compared element by element.
      if (!Arrays.equals(iv, entry.iv)) return false;
      // Arrays.equals compares pairs with AbstractSubsample.equals, so order matters and each pair
      // must have the same concrete class.
      if (subsamples != null ? !Arrays.equals(subsamples, entry.subsamples) : entry.subsamples != null)
         return false;

      return true;
   }

   @Override
   public int hashCode() {
      // Combines the array hashes as 31 * iv hash + pairs hash, using 0 for a null array, which
      // matches the fields equals compares.
      int result = iv != null ? Arrays.hashCode(iv) : 0;
      result = 31 * result + (subsamples != null ? Arrays.hashCode(subsamples) : 0);
      return result;
   }

   @Override
   public String toString() {
      // Produces, for example, Entry{iv=..., pairs=[P(100|40000)]}, with each pair printed by
      // AbstractSubsample.toString.
      return "Entry{" +
            "iv=" + Md5Utils.toHex(iv) +
            ", pairs=" + Arrays.toString(subsamples) +
            '}';
   }


   /**
    * Twelve classes follow, one per combination of clear width (int, short, byte) and encrypted
    * width (long, int, short, byte). Each narrows its constructor arguments by cast and widens
    * them back in its getters.
    */
   public class SubsampleIntLong extends AbstractSubsample {
      public int clearBytes;
      public long encryptedBytes;

      public SubsampleIntLong(int clearBytes, long encryptedBytes) {
         this.clearBytes = clearBytes;
         this.encryptedBytes = encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleIntInt extends AbstractSubsample {
      public int clearBytes;
      public int encryptedBytes;

      public SubsampleIntInt(int clearBytes, long encryptedBytes) {
         this.clearBytes = clearBytes;
         // The cast keeps the value intact because createPair sends this class only counts up to
         // 2147483647.
         this.encryptedBytes = (int) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleIntShort extends AbstractSubsample {
      public int clearBytes;
      public short encryptedBytes;

      public SubsampleIntShort(int clearBytes, long encryptedBytes) {
         this.clearBytes = clearBytes;
         this.encryptedBytes = (short) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleIntByte extends AbstractSubsample {
      public int clearBytes;
      public byte encryptedBytes;

      public SubsampleIntByte(int clearBytes, long encryptedBytes) {
         this.clearBytes = clearBytes;
         // A byte field is signed, so the getters widen it with sign extension; counts up to 127
         // come back unchanged.
         this.encryptedBytes = (byte) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }


   public class SubsampleShortLong extends AbstractSubsample {
      public short clearBytes;
      public long encryptedBytes;

      public SubsampleShortLong(int clearBytes, long encryptedBytes) {
         this.clearBytes = (short) clearBytes;
         this.encryptedBytes = encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleShortInt extends AbstractSubsample {
      public short clearBytes;
      public int encryptedBytes;

      public SubsampleShortInt(int clearBytes, long encryptedBytes) {
         this.clearBytes = (short) clearBytes;
         this.encryptedBytes = (int) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleShortShort extends AbstractSubsample {
      public short clearBytes;
      public short encryptedBytes;

      public SubsampleShortShort(int clearBytes, long encryptedBytes) {
         this.clearBytes = (short) clearBytes;
         this.encryptedBytes = (short) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleShortByte extends AbstractSubsample {
      public short clearBytes;
      public byte encryptedBytes;

      public SubsampleShortByte(int clearBytes, long encryptedBytes) {
         this.clearBytes = (short) clearBytes;
         this.encryptedBytes = (byte) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }


   public class SubsampleByteLong extends AbstractSubsample {

      public byte clearBytes;
      public long encryptedBytes;

      public SubsampleByteLong(int clearBytes, long encryptedBytes) {
         this.clearBytes = (byte) clearBytes;
         this.encryptedBytes = encryptedBytes;
      }


      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }


   public class SubsampleByteInt extends AbstractSubsample {

      public byte clearBytes;
      public int encryptedBytes;

      public SubsampleByteInt(int clearBytes, long encryptedBytes) {
         this.clearBytes = (byte) clearBytes;
         this.encryptedBytes = (int) encryptedBytes;
      }


      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleByteShort extends AbstractSubsample {

      public byte clearBytes;
      public short encryptedBytes;

      public SubsampleByteShort(int clearBytes, long encryptedBytes) {
         this.clearBytes = (byte) clearBytes;
         this.encryptedBytes = (short) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }

   public class SubsampleByteByte extends AbstractSubsample {

      public byte clearBytes;
      public byte encryptedBytes;

      public SubsampleByteByte(int clearBytes, long encryptedBytes) {
         this.clearBytes = (byte) clearBytes;
         this.encryptedBytes = (byte) encryptedBytes;
      }

      @Override
      public long encryptedSize() {
         return encryptedBytes;
      }

      @Override
      public int clear() {
         return clearBytes;
      }
   }


   /**
    * A clear-byte count and an encrypted-byte count, exposed as int and long whatever width the
    * implementing class stores.
    */
   public interface Subsample {

      long encryptedSize();

      int clear();

   }

   public abstract class AbstractSubsample implements Subsample {
      @Override
      public boolean equals(Object o) {
         if (this == o) return true;
         // Requiring the same concrete class means a SubsampleByteByte and a SubsampleShortShort
         // with equal counts are not equal. Pairs made by createPair from equal counts still
         // match, because it picks the class from the values.
         if (o == null || getClass() != o.getClass()) return false;

         Subsample pair = (Subsample) o;

         if (this.clear() != pair.clear()) return false;
         if (this.encryptedSize() != pair.encryptedSize()) return false;

         return true;
      }

      @Override
      public int hashCode() {
         long encrypted = encryptedSize();
         // Mixing in the class hash keeps hashCode consistent with the class check in equals. The
         // last step folds the long the same way Long.hashCode does.
         int result = getClass().hashCode();
         result = 31 * result + clear();
         result = 31 * result + (int) (encrypted ^ (encrypted >>> 32));
         return result;
      }


      @Override
      public String toString() {
         // Prints the clear count, then the encrypted count, as in P(100|40000).
         return "P(" + clear() + "|" + encryptedSize() + ")";
      }
   }
}
