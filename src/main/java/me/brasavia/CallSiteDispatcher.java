/*
 * Acts as a writer mark that saves an output position when it is created and moves the output back
 * to a saved position on reset. It reaches the writer, its output and the position only through
 * call sites linked at run time. Each invoke helper reads its slot in the shared Linkage table. On
 * first use it runs the static bootstrap on an encoded string, then stores the resulting constant
 * call site, or the linkage error, for reuse. The bootstrap turns that string into the owner
 * class, member name, descriptor and lookup kind, and resolveHandle and findHandle turn these into
 * a handle shaped to the call-site type.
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

import me.brasavia.verus.util.bson.io.BsonOutput;

/**
 * Mark whose state is set once in the constructor and read back in reset.
 */
public class CallSiteDispatcher extends BsonWriterMark {
   /**
    * Writer this mark was created for; reset reaches the output to rewind through it.
    */
   final BsonBinaryWriter outer;
   /**
    * Output position captured at construction; being final, it is the same value on every reset.
    */
   private final int position;

   /**
    * Position is read from the output obtained through the init helper at creation. Each helper
    * may link its call site on first use, so construction can throw a LinkageError or rethrow
    * whatever the linked target throws.
    */
   protected CallSiteDispatcher(BsonBinaryWriter outer) {
      super(outer);
      this.outer = outer;
      this.position = invokePosition(invokeInitOutput(outer));
   }

   @Override
   protected void reset() {
      // The linked reset target runs on this mark first; only then is the output position
      // rewritten. The position used comes from the mark that the writer returns through
      // invokeSelf, which need not be this instance.
      invokeReset(this);
      invokeSetPosition(invokeOutput(this.outer), ((CallSiteDispatcher)invokeSelf(this.outer)).position);
   }

   /**
    * A ConstantCallSite never changes target, so each slot links exactly once; a non-handle
    * argument fails with ClassCastException.
    */
   public static Object toCallSite(Object object) {
      return new ConstantCallSite((MethodHandle)object);
   }

   // Bootstrap: the name is hex text of Base64 data that is XORed with the key, giving the parts of the target handle
   public static Object OO000OOO0OO(Object lookup, Object name, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Walks the name two characters at a time and turns each chunk into one char with
      // Integer.parseInt; Math.min keeps the last chunk inside the string when the length is odd.
      StringBuilder decodedHex = new StringBuilder();

      for(int i = 13217 ^ 13217; i < ((String)name).length(); i += 2) {
         decodedHex.append((char)Integer.parseInt(((String)name).substring(i, Math.min(i + (31446 ^ (int)1999182039336647380L), ((String)name).length())), (int)-5272992385079431525L ^ 11915));
      }

      // Throws IllegalArgumentException if the rebuilt text is not valid Base64, and that surfaces
      // from Linkage.site as a BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(decodedHex.toString());
      byte[] result = new byte[decoded.length];
      // Key bytes are placed one index at a time below; the key length sets the period of the XOR
      // loop.
      byte[] key = new byte[6268 ^ (int)1397569537641027692L];
      key[(int)-7110415055421684671L ^ 17478] = (byte)(3868 ^ 3961);
      key[12288 ^ 12303] = (byte)(-29713 ^ (int)-5380922387787123699L);
      key[26409 ^ (int)3671261985044981545L] = (byte)(61 ^ 55);
      key[27793 ^ (int)-2316606137127900003L] = (byte)(18187 ^ (int)8822706606669055772L);
      key[25406 ^ (int)4943975547785995059L] = (byte)(2967 ^ 2972);
      key[17765 ^ (int)1622817138974672227L] = (byte)(-4059 ^ (int)2748414808968663015L);
      key[(int)-7850914786446382487L ^ 27234] = (byte)(14300 ^ (int)-6014274345612855333L);
      key[(int)1216333385312532729L ^ 30967] = (byte)(29902 ^ (int)-3894107668867943183L);
      key[8082 ^ 8086] = (byte)(7212 ^ (int)2264136020616289320L);
      key[23374 ^ (int)8205990594779044685L] = (byte)((int)9170227666312247935L ^ 14895);
      key[916 ^ 926] = (byte)((int)8112620144657695818L ^ -1112);
      key[(int)4172208197148356071L ^ 11759] = (byte)((int)9172509346213403470L ^ -6983);
      key[(int)5010620353454564576L ^ 25833] = (byte)((int)-212212929641033154L ^ -21046);
      key[30722 ^ 30727] = (byte)((int)3275137585126591333L ^ -19243);
      key[7813 ^ (int)-976116856584659324L] = (byte)(13491 ^ 13549);

      // Each decoded byte is XORed with the key byte at i modulo the key length, so the key
      // repeats over longer input and the result has the same length as the input.
      for(int i = (int)-5955721833855560123L ^ 22085; i < decoded.length; ++i) {
         byte k = key[i % key.length];
         result[i] = (byte)(decoded[i] ^ k);
      }

      // Splits the decrypted text on the separator with a limit and copies the pieces into n at
      // the offsets the constants give, leaving room for the lookup and call-site type. The bytes
      // become a String in the platform default charset.
      Object[] n = new Object[263 ^ (int)3082674624509509889L];
      System.arraycopy(new String(result).split("2WLl6m7Z", 11110 ^ (int)7949837216237235042L), (int)5615201059803764957L ^ 6365, n, (int)974941010503159565L ^ 20237, 12769 ^ (int)8483082170817065445L);
      // Lookup and expected call-site type go in fixed slots of n, which resolveHandle reads by
      // index.
      n[ (int)-3807438115052683952L ^ 32084] = lookup;
      n[ (int)-2389050102128832150L ^ 4463] = type;
      return toCallSite(resolveHandle(n));
   }

   /**
    * Unpacks the part array: it parses the lookup kind as an int and loads the owner class by
    * name. It builds the MethodType from the descriptor using the class loader of a named class,
    * then loads the class passed to findSpecial. NumberFormatException or ClassNotFoundException
    * propagate if a part is malformed.
    */
   public static Object resolveHandle(Object[] p) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         Object handle = findHandle(Integer.parseInt((String)p[ 3964 ^ 3967]), p[ 28236 ^ (int)7120177103768677960L], Class.forName((String)p[ 15281 ^ (int)5399768592612866993L]), p[ 28684 ^ 28685], MethodType.fromMethodDescriptorString((String)p[ (int)3156727600223618614L ^ 1588], Class.forName(p[ (int)-9163856163932987788L ^ 7792].toString()).getClassLoader()), Class.forName(p[ 30619 ^ 30623].toString()));
         MethodType type = (MethodType)p[ (int)-1766349968139857649L ^ 20746];
         // asType adapts the found handle to the call-site type, because every helper calls it
         // with invokeExact, which needs an exact type match; conversions that are impossible
         // throw WrongMethodTypeException.
         return ((MethodHandle)handle).asType(type);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   /**
    * The kind number selects findStatic or findVirtual. Any other number falls through to
    * findSpecial with target as the special caller, so an unexpected kind never yields null.
    */
   public static Object findHandle(Object invokeLevel, Object lookup, Object clazz, Object name, Object type, Object target) throws IllegalAccessException, NoSuchMethodException {
      return (Integer)invokeLevel == ( 31546 ^ 31702 ) ? ((MethodHandles.Lookup)lookup).findStatic((Class)clazz, (String)name, (MethodType)type) : ((Integer)invokeLevel == ( 12273 ^ 25235 ) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)clazz, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)clazz, (String)name, (MethodType)type, (Class)target));
   }

   private static void invokeReset(Object ___this) {
      // Slot 0 caches this helper's link; a null cell means no attempt has been stored yet.
      Linkage cell = (Linkage)Linkage.cells.get(0);
      if (cell == null) {
         try {
            // Linking runs the bootstrap handle from slot 1 with this class's lookup, the encoded
            // name and the exact type used by invokeExact below.
            cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a7a7375504748476f7775456e7449324f555150306a6f524d47424c2f2f4a567837765353436335614b356d6147316e58734b6e46704b41304642625a776d505051516f65564b436c536d62776f387754546b4f327a6c6f", resetType()), null);
         } catch (LinkageError error) {
            // A failed link is stored too, so each later call rethrows the same error instead of
            // retrying.
            cell = Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(___this);
      } catch (Throwable thrown) {
         // Linkage.pass rethrows checked throwables unchanged, so callers see the target's own
         // exception.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Handle to the static bootstrap method, cached in slot 1 and shared by all helpers.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage cell = (Linkage)Linkage.cells.get(1);
      if (cell == null) {
         try {
            cell = Linkage.keep(1, MethodHandles.lookup().findStatic(CallSiteDispatcher.class, "OO000OOO0OO", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflection failures are converted to the matching LinkageError so they can be stored
            // and rethrown by get.
            cell = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            cell = Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)cell.get();
   }

   /**
    * Three Object parameters and an Object return match the bootstrap's declared signature
    * exactly, which findStatic requires.
    */
   private static MethodType bootstrapType() {
      Class[] ptypes = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, ptypes);
   }

   /**
    * Must equal the type used with invokeExact in invokeReset, since Linkage.site rejects a site
    * whose target type differs.
    */
   private static MethodType resetType() {
      Class[] ptypes = new Class[]{Object.class};
      return MethodType.methodType(Void.TYPE, ptypes);
   }

   private static void invokeSetPosition(Object ___this, int value) {
      Linkage cell = (Linkage)Linkage.cells.get(2);
      if (cell == null) {
         try {
            // Slot 2 links a void target taking an object and an int.
            cell = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a7a7375504748476f7775456e7449324f5831616b4838744c6956773261354c6c59654e61546c69554d78494c57382b5338573246594b41304642625a776d5050515230496e48656f5153446b625a6f5232524d69333433627a34323534344a775a6e565854394346725134435577384d7433315038624e326a596e", setPositionType()), null);
         } catch (LinkageError error) {
            cell = Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         ((CallSite)cell.get()).getTarget().invokeExact(___this, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType setPositionType() {
      Class[] ptypes = new Class[]{Object.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, ptypes);
   }

   private static BsonOutput invokeOutput(BsonBinaryWriter container) {
      Linkage cell = (Linkage)Linkage.cells.get(3);
      if (cell == null) {
         try {
            // Slot 3 links a target taking the writer and returning its output; the cast on the
            // invokeExact result must match outputType's return type.
            cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a7a7375504748476f7775456e7449324f55527772546f524d4238302f343071754d53744e31684544394264456d786d61596559424a53586833526b4c7733534f6d78584847694772314b74334b3571636952546833772f62694e7567504e4b754c75744e316737634e4a46455538664e502f794b726a45325335625a6c724e5a6a74324d57724471465847323552695a58354d7a583871615477723072454b6d64754c6144684a5449316b4558556b644d57325873576a726d73685a6769344f473032", outputType()), null);
         } catch (LinkageError error) {
            cell = Linkage.keep(3, (Object)null, error);
         }
      }

      try {
         return (BsonOutput)((CallSite)cell.get()).getTarget().invokeExact(container);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType outputType() {
      Class[] ptypes = new Class[]{BsonBinaryWriter.class};
      return MethodType.methodType(BsonOutput.class, ptypes);
   }

   private static CallSiteDispatcher invokeSelf(BsonBinaryWriter container) {
      Linkage cell = (Linkage)Linkage.cells.get(4);
      if (cell == null) {
         try {
            // Slot 4 links a target that yields a mark of this class from the writer.
            cell = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a7a7375504748476f7775456e7449324f55527772546f524d4238302f343071754d53744e31684544394264456d786d61596559424a53586833526b4c777a534f6d78584847694772314b74334b3571636952546833772f62694e7567504e4b754c75744e316737634e4a46455538664e502f794b726a45325335625a6c724e5a6a74324d57724471465847323630334a7a7477725470755432424c692f417975356a556169425244644538", selfType()), null);
         } catch (LinkageError error) {
            cell = Linkage.keep(4, (Object)null, error);
         }
      }

      try {
         return (CallSiteDispatcher)((CallSite)cell.get()).getTarget().invokeExact(container);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType selfType() {
      Class[] ptypes = new Class[]{BsonBinaryWriter.class};
      return MethodType.methodType(CallSiteDispatcher.class, ptypes);
   }

   private static int invokePosition(Object ___this) {
      Linkage cell = (Linkage)Linkage.cells.get(5);
      if (cell == null) {
         try {
            // Slot 5 links a target that returns an int position for an object.
            cell = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a7a7375504748476f7775456e7449324f5831616b4838744c6956773261354c6c59654e61546c69554d78494c57382b5338573246594b41304642625a776d505051526e4e584467725261656749746f65546c6f726d5a6f625764656d4f737378614f756179466d434c67375a7a68684e413d3d", positionType()), null);
         } catch (LinkageError error) {
            cell = Linkage.keep(5, (Object)null, error);
         }
      }

      try {
         return (int)((CallSite)cell.get()).getTarget().invokeExact(___this);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType positionType() {
      Class[] ptypes = new Class[]{Object.class};
      return MethodType.methodType(Integer.TYPE, ptypes);
   }

   private static BsonOutput invokeInitOutput(BsonBinaryWriter container) {
      Linkage cell = (Linkage)Linkage.cells.get(6);
      if (cell == null) {
         try {
            // Slot 6 links on its own, separately from slot 3, though it uses the same type.
            cell = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5a7a7375504748476f7775456e7449324f55527772546f524d4238302f343071754d53744e31684544394264456d786d61596559424a53586833526b4c7733534f6d78584847694772314b74334b3571636952546833772f62694e7567504e4b754c75744e316737634e4a46455538664e502f794b726a45325335625a6c724e5a6a74324d57724471465847323552695a58354d7a583871615477723072454b6d64754c6144684a5449316b4558556b644d57325873576a726d73685a6769344f473032", outputType()), null);
         } catch (LinkageError error) {
            cell = Linkage.keep(6, (Object)null, error);
         }
      }

      try {
         return (BsonOutput)((CallSite)cell.get()).getTarget().invokeExact(container);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One cell result: either a linked value or the LinkageError from trying to link it. The seven
    * cells are indexed 0 to 6, one per helper above.
    */
   private static final class Linkage {
      static final AtomicReferenceArray cells = new AtomicReferenceArray(7);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores only into an empty slot, so when threads race, the first stored
       * result wins and every caller gets that same stored cell back.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      /**
       * A stored error is thrown again on each access; otherwise the value is returned.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object constant(MethodHandle handle, Object... args) {
         try {
            if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)args[2]).invoke(handle.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object site(MethodHandle handle, Object... args) {
         try {
            // Calls the bootstrap with lookup, name and type; a result that is not a CallSite, or
            // whose target type differs from the requested type, is rejected.
            Object result = handle.invokeWithArguments(args);
            if (!(result instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)result).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return result;
            }
         } catch (Error error) {
            // Errors such as LinkageError pass through unchanged; other throwables are wrapped in
            // BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException error) {
         // A LinkageError cause is returned as is. Otherwise the exception maps to the matching
         // error class, falling back to IncompatibleClassChangeError, with the cause or the
         // exception itself attached.
         if (error.getCause() instanceof LinkageError) {
            return (LinkageError)error.getCause();
         } else {
            LinkageError e = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
               e = new IllegalAccessError(error.getMessage());
            }

            if (error instanceof NoSuchMethodException) {
               e = new NoSuchMethodError(error.getMessage());
            }

            if (error instanceof NoSuchFieldException) {
               e = new NoSuchFieldError(error.getMessage());
            }

            ((LinkageError)e).initCause(error.getCause() == null ? error : error.getCause());
            return (LinkageError)e;
         }
      }

      // Rethrows any throwable without declaring it
      static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
         throw (T) error;
      }
   }
}
