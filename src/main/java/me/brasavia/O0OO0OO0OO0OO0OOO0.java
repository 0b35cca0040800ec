/*
 * Implements a Codec for O00O000OOO00O00O00 values in which nearly every operation goes through a
 * lazily linked constant call site. Each private helper owns one slot in Linkage.cells. On first
 * use it runs the bootstrap OO0O0000OOOO with a hex string and the method type it expects, then
 * caches either the resulting CallSite or the LinkageError that occurred. The bootstrap turns the
 * hex text into Base64, decodes it, XORs it with a repeating key, splits it into parts and
 * resolves a method handle through resolveHandle and findHandle. The constructor runs initialize
 * before the codec can be used.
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

public class O0OO0OO0OO0OO0OOO0 implements Codec {

   /**
    * The ConstantCallSite fixes its target for good; anything other than a MethodHandle fails here
    * with ClassCastException.
    */
   public static Object wrapCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   @Override
   public Class<O00O000OOO00O00O00> getEncoderClass() {
      return O00O000OOO00O00O00.class;
   }

   /**
    * Builds a value from the long that computeKey's slot-0 call site returns for the reader.
    */
   public O00O000OOO00O00O00 decode_2(BsonReader reader, Context decoderContext) {
      return new O00O000OOO00O00O00(computeKey(reader));
   }

   // Picks findStatic, findVirtual or findSpecial depending on the handle kind
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller)
         throws IllegalAccessException, NoSuchMethodException {
      // The kind code is compared with two fixed codes, and any other code falls through to
      // findSpecial, the only branch that uses specialCaller.
      return ((Integer)kind).intValue() == ((int) -1976325580596952124L ^ 0x400b)
            ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
            : ((Integer)kind).intValue() == ((int) -6011009551992601232L ^ 0x6dcb)
            ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
            : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)specialCaller);
   }

   public O0OO0OO0OO0OO0OOO0() {
      // initialize links slot 2 only once per class, but it invokes that target again on every
      // construction.
      initialize();
   }

   /**
    * The roles of the parts follow from the casts: one string is parsed as the kind, one is the
    * Lookup, one names the owner class, one is the member name, and one is a descriptor string.
    * Another class name supplies the class loader for that descriptor, another names the special
    * caller, and a MethodType is the final shape the handle is adapted to with asType.
    */
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findHandle(Integer.parseInt((String)parts[0x6ee5 ^ (int) -7867113715164746010L]),
               parts[(int) -8682415382595612124L ^ 0x5220],
               Class.forName((String)parts[(int) 4915092416706403569L ^ 0x5cf1]),
               parts[0x1e00 ^ (int) 4380321988527267329L],
               MethodType.fromMethodDescriptorString((String)parts[(int) 7785100133531653056L ^ 0x13c2],
                     Class.forName(parts[0x8ce ^ (int) 2154280257652263114L].toString()).getClassLoader()),
               Class.forName(parts[0x24d5 ^ (int) 8273090576786662609L].toString())))
               .asType((MethodType)parts[0x20d6 ^ (int) 4755129404898681043L]);
      } catch (Throwable thrown) {
         // Precise rethrow keeps the original exception, so only the declared checked types can
         // escape.
         throw thrown;
      }
   }

   // Bootstrap method: decodes the hex/Base64 descriptor and links it to a constant call site
   public static Object OO0O0000OOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder builder = new StringBuilder();
      // Each substring is parsed as a number in the folded radix and appended as one char;
      // Math.min keeps the last substring inside the string when the length does not divide
      // evenly.
      for(int i = 0x5701 ^ (int) -732690939314678015L; i < ((String)encoded).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)encoded)
               .substring(i, Math.min(i + ((int) 5232820928894751920L ^ 0x54b2), ((String)encoded).length())),
               (int) -887099772429658231L ^ 0x1799));
      }

      // Malformed Base64 throws IllegalArgumentException here, and Linkage.site wraps it in
      // BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      byte[] key = "XOR_KEY_PLACEHOLDER".getBytes();

      // The key repeats cyclically: with a 4-byte key, decoded byte 5 is XORed with key[1].
      for(int i = 0x3b5c ^ 0x3b5c; i < decoded.length; ++i) {
         byte b = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ b);
      }

      // The split output fills the leading slots, and the lookup and the requested type go into
      // the two slots that remain; new String uses the platform default charset.
      Object[] parts = new Object[0x6623 ^ (int) 5978436502839911973L];
      System.arraycopy(new String(plain).split("JZuwEyOc", (int) 3224997750366013328L ^ 0x794),
            (int) 2485464464292323797L ^ 0x21d5, parts, 0x4ae8 ^ (int) 3629557083801668328L,
            (int) 5370964128154273281L ^ 0x4605);
      parts[0x261e ^ (int) 6733542382551180826L] = lookup;
      parts[(int) 8674390030044636792L ^ 0x267d] = type;
      // Linkage.site later checks that this site's target type equals the type the caller
      // requested.
      return wrapCallSite(resolveHandle(parts));
   }

   @Override
   public Object decode(BsonReader reader, Context decoderContext) {
      // Passes this codec as the first argument, since the linked target takes (Object,
      // BsonReader, Context).
      return decodeSite(this, reader, decoderContext);
   }

   public void encode(BsonWriter writer, O00O000OOO00O00O00 value, EncoderContext encoderContext) {
      // Reads a long from the value through slot 5 and writes it through slot 4.
      writeLong(writer, readLong(value));
   }

   @Override
   public void encode(BsonWriter writer, Object value, EncoderContext encoderContext) {
      // A value of the wrong class fails with ClassCastException before any call site is linked.
      encodeSite(this, writer, (O00O000OOO00O00O00)value, encoderContext);
   }

   private static long computeKey(Object target) {
      // Lazy slot lookup: two threads may both bootstrap, but keep's compareAndSet retains only
      // the first entry, so every caller uses one site. A stored LinkageError is rethrown by get()
      // on every later call, with no retry.
      Linkage linked = Linkage.cells.get(0);
      if(linked == null) {
         try {
            linked = Linkage.keep(0,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "4736704e57323174376c5a4a47753737777832774d446e2f55776448564d4233645543522b7430647a7a424768546c436631373264316b437536754a473546305150737062583173796b4631452f626a7078696c6451474b476e68724b72384d4345633d",
                  objectToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the exact (Object)long shape, so both the long cast and the Object
         // parameter must match objectToLongType.
         return (long)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         // Checked throwables from the target pass through unwrapped; the throw keyword only
         // satisfies the compiler.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the handle for the bootstrap method itself, which every other slot calls
      // when it is first linked.
      Linkage linked = Linkage.cells.get(1);
      if(linked == null) {
         try {
            linked = Linkage.keep(1,
                  MethodHandles.lookup().findStatic(O0OO0OO0OO0OO0OOO0.class, "OO0O0000OOOO", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are converted into the matching LinkageError so they can be
            // cached like the others.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // This must match OO0O0000OOOO's signature, or findStatic throws NoSuchMethodException,
      // which is stored as NoSuchMethodError.
      Class<?>[] parameters = {Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType objectToLongType() {
      // Shared by slots 0 and 5.
      Class<?>[] parameters = {Object.class};
      return MethodType.methodType(long.class, parameters);
   }

   private static void initialize() {
      Linkage linked = Linkage.cells.get(2);
      if(linked == null) {
         try {
            linked = Linkage.keep(2,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "4736704e57323174376c5a4a47753737777833504d456141553368484b384233436b4475686430647345394768546c436631373264316c416b5958644862425052763873423064523155314e4e6165466a6e7257566a7956466b424e5973426241306672",
                  noArgVoidType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType noArgVoidType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(void.class, parameters);
   }

   private static O00O000OOO00O00O00 decodeSite(Object codec, BsonReader reader, Context decoderContext) {
      // Slot 3 follows the same lazy link-then-invoke steps as computeKey.
      Linkage linked = Linkage.cells.get(3);
      if(linked == null) {
         try {
            linked = Linkage.keep(3,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "4736704e57323174376c5a4a4775373777783350547a6e2f4c486734564d414964542f75686149647a306f7375685279635654735846385473613649474b563141596f616547737a7731566658374b766d7a4f5263787a2f55686848564c3933436b4475686149647345394767464d485279752f4341453873362f435070703246364551585467716f48634b514f36466f6d4b774d45622f5742354564756f585668576f71344d686c544248344377484f46532f43416f2f6b59586459724177526f4254427a4e523155314e4e6165466a6d50504e455434",
                  decodeSiteType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         // The cast gives invokeExact the return type that decodeSiteType declares.
         return (O00O000OOO00O00O00)((CallSite)linked.get()).getTarget().invokeExact(codec, reader, decoderContext);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType decodeSiteType() {
      Class<?>[] parameters = {Object.class, BsonReader.class, Context.class};
      return MethodType.methodType(O00O000OOO00O00O00.class, parameters);
   }

   private static void writeLong(Object writer, long value) {
      // Slot 4: the target takes an Object writer and a primitive long, so the value is never
      // boxed.
      Linkage linked = Linkage.cells.get(4);
      if(linked == null) {
         try {
            linked = Linkage.keep(4,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "4736704e57323174376c5a4a477537377778335054306141553367344b384233436a2f75686430647a30394768546c436631373264316b48724b4f5a4e375a7541766c5866564a752b48314450373369703375705369793646484a78564f774a436b54732f513d3d",
                  writeLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(writer, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType writeLongType() {
      Class<?>[] parameters = {Object.class, long.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static long readLong(Object value) {
      // Slot 5 uses the same (Object)long type as slot 0 but a different descriptor string.
      Linkage linked = Linkage.cells.get(5);
      if(linked == null) {
         try {
            linked = Linkage.keep(5,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "4736704e57323174376c5a4a47753737777833504d446e2f55776448564d4149436a2f752b714a697a306f73756852796356547358313845694b75424a35704b4c4c6f55636e4655374241544f7053516d43573665546d73556763384b62673d",
                  objectToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void encodeSite(Object codec, BsonWriter writer, O00O000OOO00O00O00 value, EncoderContext encoderContext) {
      // Slot 6: the argument order here must match encodeSiteType exactly for invokeExact to
      // succeed.
      Linkage linked = Linkage.cells.get(6);
      if(linked == null) {
         try {
            linked = Linkage.keep(6,
                  Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                  "4736704e57323174376c5a4a4775373777783350547a6e2f4c486734564d414964542f75686149647a306f7375685279635654735856515473613649474b563141596f616547737a7731566658374b766d7a4f5263787a2f556868484b384149645543522b743064734441352f797748527976414341453873362f435070703246364551585467716f48634b514a483633574b77547a6e2f553367344b384149436b7553703468396b325541726731455969752b4633564137767264486242504f5941734443464e78574a504235757a6f6a484f4d454c3956413d3d",
                  encodeSiteType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(codec, writer, value, encoderContext);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType encodeSiteType() {
      Class<?>[] parameters = {Object.class, BsonWriter.class, O00O000OOO00O00O00.class, EncoderContext.class};
      return MethodType.methodType(void.class, parameters);
   }

   // Caches each linked call site (or its linkage failure) once per slot
   private static final class Linkage {
      /**
       * There are seven slots, and each index from 0 to 6 belongs to exactly one helper in this
       * class.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
      /**
       * In every call to keep shown, exactly one of value and error is non-null.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Installs the entry only if the slot is still empty and returns whichever entry won.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if(error != null) {
            throw error;
         }
         return value;
      }

      /**
       * arguments[2] is the expected MethodType, the third bootstrap argument after the lookup and
       * the encoded string. A result that is not a CallSite, or whose target type differs, is
       * rejected. Errors propagate as they are, and every other throwable is wrapped in
       * BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Accepts only bootstraps that take a Lookup first and at least two parameters, and converts
       * the result through an identity handle for the class in arguments[2].
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if(bootstrap.type().parameterCount() < 2
                  || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A LinkageError cause is returned as it is. Otherwise the error subtype matches the
       * exception class, falling back to IncompatibleClassChangeError. For example, a
       * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
       * exception.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
         if(thrown instanceof IllegalAccessException) {
            error = new IllegalAccessError(thrown.getMessage());
         }
         if(thrown instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(thrown.getMessage());
         }
         if(thrown instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(thrown.getMessage());
         }
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      // Rethrows any throwable without declaring it
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // T is inferred as RuntimeException at each call, and the erased cast never checks, so
         // checked exceptions escape unwrapped.
         throw (T)thrown;
      }
   }
}
