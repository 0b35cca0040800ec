/*
 * Holds two chunk coordinates and an array of Position values, which subclasses fill in and the
 * getters return. Its ordinal and its visitor dispatch are not direct calls. Each goes through a
 * call site built on first use by running the bootstrap method on an encoded string; that string
 * yields a handle description, which resolveHandle and findHandle turn into a method handle. The
 * static Linkage cells keep each call site, the bootstrap handle or the linkage error, so only one
 * result per slot is ever stored and a failure is replayed on later uses. The ordinal is fetched
 * once, while the class initialises.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

public abstract class ChunkChanges extends PacketWrapper {
   /**
    * Computed during class initialisation, so a failure to link or run slot 0 surfaces when the
    * class is first initialised, not from ordinal().
    */
   private static final int count = invokeCount();
   protected int chunkZ;
   protected int chunkX;
   protected Position[] changes;

   @Override
   public int ordinal() {
      // Returns the cached value; no call site is touched on this path.
      return count;
   }

   // Bootstrap of the call sites below: turns the hex text into Base64, XORs the decoded bytes
   // with the key and resolves the method handle the result describes.
   public static Object OO00O0O00OO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder hex = new StringBuilder();

      // Each two-character slice is parsed in base 16 and appended as one character; Math.min
      // stops an odd trailing character from reading past the end.
      for(int index = 17606 ^ 17606; index < ((String)encoded).length(); index += 2) {
         hex.append((char)Integer.parseInt(((String)encoded).substring(index, Math.min(index + (4525 ^ 4527), ((String)encoded).length())), 3770 ^ 3754));
      }

      // Malformed Base64 throws IllegalArgumentException here, which site() wraps in a
      // BootstrapMethodError.
      byte[] data = Base64.getDecoder().decode(hex.toString());
      byte[] plain = new byte[data.length];
      byte[] key = new byte[765 ^ 749];
      key[0] = (byte) 0x28;
      key[7] = (byte) 0x56;
      key[10] = (byte) 0xE8;
      key[9] = (byte) 0x88;
      key[12] = (byte) 0xB1;
      key[11] = (byte) 0x93;
      key[13] = (byte) 0x89;
      key[4] = (byte) 0x89;
      key[3] = (byte) 0xD4;
      key[5] = (byte) 0xB2;
      key[14] = (byte) 0xE6;
      key[2] = (byte) 0x2C;
      key[1] = (byte) 0x4E;
      key[8] = (byte) 0xB6;
      key[6] = (byte) 0xE0;

      // Byte i is XORed with key[i % key.length], so the key repeats every key.length bytes of
      // input.
      for(int index = 6644 ^ 6644; index < data.length; ++index) {
         byte keyByte = key[index % key.length];
         plain[index] = (byte)(data[index] ^ keyByte);
      }

      Object[] parts = new Object[8500 ^ 8498];
      // The plaintext is split on the separator into at most four pieces that fill slots 0 to 3;
      // fewer than four pieces makes arraycopy throw an index exception.
      System.arraycopy(new String(plain).split("Lm1Lnvnc", 26618 ^ 26622), 30742 ^ 30742, parts, 7733 ^ 7733, 25630 ^ 25626);
      // Slots 4 and 5 carry the caller's lookup and the call-site type the resolved handle must be
      // adapted to.
      parts[31501 ^ 31497] = lookup;
      parts[22102 ^ 22099] = type;
      // A ConstantCallSite fixes its target, so each site resolves its handle once and never
      // relinks.
      return constantSite(
         resolveHandle(parts)
      );
   }

   @Override
   public void handle(PacketVisitor handler) {
      // Sends the visitor and this object through the call site in slot 2; which method then runs
      // is fixed by the resolved handle.
      invokeHandle(handler, this);
   }

   public int getChunkZ() {
      return this.chunkZ;
   }

   public Position[] getChanges() {
      return this.changes;
   }

   public int getChunkX() {
      return this.chunkX;
   }

   // parts: owner class, method name, descriptor, handle kind, lookup, call site type
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // Slot 3 is parsed as the kind and slot 0 loaded as the owner. The descriptor in slot 2
         // uses the class loader of the class named by the lookup's text form, which is also
         // passed as the special caller. asType then adapts the handle to the slot 5 type and
         // throws WrongMethodTypeException if no conversion exists.
         return ((MethodHandle)findHandle(
               Integer.parseInt((String)parts[14598 ^ 14597]),
               parts[14652 ^ 14648],
               Class.forName((String)parts[7945 ^ 7945]),
               parts[74 ^ 75],
               MethodType.fromMethodDescriptorString((String)parts[59292 ^ 59294], Class.forName(parts[24902 ^ 24898].toString()).getClassLoader()),
               Class.forName(parts[22977 ^ 22981].toString())
            ))
            .asType((MethodType)parts[24130 ^ 24135]);
      } catch (Throwable thrown) {
         // Rethrowing the caught Throwable keeps only the declared checked exceptions, since the
         // compiler knows no others can reach this point.
         throw thrown;
      }
   }

   public static Object findHandle(
      Object kind, Object lookup, Object owner, Object name, Object type, Object caller
   ) throws IllegalAccessException, NoSuchMethodException {
      // One constant kind selects findStatic and a second selects findVirtual; every other value
      // uses findSpecial with caller as the special caller.
      return ((Integer)kind).intValue() == (30720 ^ 31182)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (
            ((Integer)kind).intValue() == (17140 ^ 2107)
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller)
         );
   }

   public static Object constantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   private static int invokeCount() {
      // A null cell means slot 0 has not been linked yet; threads that race here may each link,
      // but keep stores only one result.
      ChunkChanges.Linkage linked = ChunkChanges.Linkage.cells.get(0);

      if (linked == null) {
         try {
            // The bootstrap receives the lookup, the encoded text and the expected ()int type, and
            // site() refuses a target of any other type.
            linked = ChunkChanges.Linkage.keep(0, ChunkChanges.Linkage.site(
               bootstrapHandle(),
               MethodHandles.lookup(),
               "52537343754f7a4567546a46347469696e3862574d476342484a76476771396d2b75585a33392f2f69474e4c49566d362f66364e5a2f726d6e7633536f63394a5a434d646d4f66456a6a574376746f3d",
               countType()
            ), null);
         } catch (LinkageError catched) {
            // Storing the LinkageError makes every later call rethrow it instead of retrying the
            // link.
            linked = ChunkChanges.Linkage.keep(0, null, catched);
         }
      }

      try {
         // The (int) cast makes the call's type exactly ()int, which invokeExact requires.
         return (int) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable catched) {
         // pass rethrows the original throwable unchanged, checked or not.
         throw ChunkChanges.Linkage.pass(catched);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the handle to the bootstrap method that both call sites in this class use.
      ChunkChanges.Linkage linked = ChunkChanges.Linkage.cells.get(1);

      if (linked == null) {
         try {
            linked = ChunkChanges.Linkage.keep(1, MethodHandles.lookup().findStatic(
               ChunkChanges.class,
               "OO00O0O00OO",
               bootstrapType()
            ), null);
         } catch (ReflectiveOperationException catched) {
            // Reflective exceptions are turned into the matching LinkageError so the cell can hold
            // them.
            linked = ChunkChanges.Linkage.keep(1, null, ChunkChanges.Linkage.failure(catched));
         } catch (LinkageError catched) {
            linked = ChunkChanges.Linkage.keep(1, null, catched);
         }
      }

      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] types = { Object.class, Object.class, Object.class };

      return MethodType.methodType(Object.class, types);
   }

   private static MethodType countType() {
      Class<?>[] types = {};

      return MethodType.methodType(int.class, types);
   }

   private static void invokeHandle(Object handler, ChunkChanges chunks) {
      ChunkChanges.Linkage linked = ChunkChanges.Linkage.cells.get(2);

      if (linked == null) {
         try {
            linked = ChunkChanges.Linkage.keep(2, ChunkChanges.Linkage.site(
               bootstrapHandle(),
               MethodHandles.lookup(),
               "52537343754f7a4567546a46347469696e3862574d42682b593575356771385a2b75585a33392f2f69474e414c304b77356465734f346645687558663673354d52537344754f7a4567546a46347469696e7362574d476342484a76476771396d6a61472b33397934716d356549452f6c734950565a773d3d",
               handleType()
            ), null);
         } catch (LinkageError catched) {
            linked = ChunkChanges.Linkage.keep(2, null, catched);
         }
      }

      try {
         ((CallSite) linked.get()).getTarget().invokeExact(handler, chunks);
      } catch (Throwable catched) {
         throw ChunkChanges.Linkage.pass(catched);
      }
   }

   private static MethodType handleType() {
      Class<?>[] types = { Object.class, ChunkChanges.class };

      return MethodType.methodType(void.class, types);
   }

   // Lazily linked call sites and handles; a failed link is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * Slot 0 holds the ordinal call site, slot 1 the bootstrap handle, slot 2 the dispatch call
       * site.
       */
      static final AtomicReferenceArray<ChunkChanges.Linkage> cells = new AtomicReferenceArray<>(3);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static ChunkChanges.Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet lets only the first result in a slot stick; a thread that loses the race
         // discards its own and gets the stored one back.
         cells.compareAndSet(cell, null, new ChunkChanges.Linkage(value, error));

         return cells.get(cell);
      }

      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }
      
      static Object site(MethodHandle handle, Object... arguments) {
         try {
            Object value = handle.invokeWithArguments(arguments);
            if (!(value instanceof CallSite)) {
               throw new ClassCastException();
            }
            // arguments[2] is the expected MethodType from the caller, so a site whose target has
            // another type is rejected.
            if (!((CallSite) value).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return value;
         } catch (Error catched) {
            throw catched;
         } catch (Throwable catched) {
            throw new BootstrapMethodError(catched);
         }
      }
      
      static Object constant(MethodHandle handle, Object... arguments) {
         try {
            if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(handle.invokeWithArguments(arguments));
         } catch (Error catched) {
            throw catched;
         } catch (Throwable catched) {
            throw new BootstrapMethodError(catched);
         }
      }
      
      static LinkageError failure(ReflectiveOperationException catched) {
         // A LinkageError cause is returned as is. Otherwise the error follows the exception type;
         // for example, NoSuchMethodException becomes NoSuchMethodError, and
         // IncompatibleClassChangeError is the fallback.
         if (catched.getCause() instanceof LinkageError) {
            return (LinkageError) catched.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(catched.getMessage());
         if (catched instanceof IllegalAccessException) {
            error = new IllegalAccessError(catched.getMessage());
         }
         if (catched instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(catched.getMessage());
         }
         if (catched instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(catched.getMessage());
         }
         error.initCause(catched.getCause() == null ? catched : catched.getCause());
         return error;
      }
      
      static <T extends Throwable> RuntimeException pass(Throwable catched) throws T {
         // The unchecked cast to T lets a checked exception escape without a throws clause; the
         // RuntimeException return type only lets callers write throw pass(...), since it never
         // returns.
         throw ((T) catched);
      }
   }
}
