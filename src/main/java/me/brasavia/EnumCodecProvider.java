/*
 * Builds codecs for enum-typed properties by calling targets that are linked lazily at run time
 * instead of being referenced directly. Each private helper owns one slot of a shared five-slot
 * cache, and the first call to a helper links that slot through the bootstrap method. The
 * bootstrap method turns an encoded string into a method handle, fixes its type to the helper's
 * signature and wraps it in a constant call site. Every later call reuses the cached site, or
 * rethrows the cached linkage error. The constructor's initialize call links and runs slot 4
 * before the provider can be used.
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

final class EnumCodecProvider implements PropertyCodecProvider {

   /**
    * Set once by the constructor and passed as the registry argument to lookupCodec on each get
    * call.
    */
   private final BsonCodecRegistry codecRegistry;


   /**
    * Only classes for which the linked check on Enum.class and the raw class returns true get a
    * codec here. Those go first to the registry and then to EnumCodec.
    */
   @Override
   public <T> Codec<T> get(TypeWithTypeParameters<T> type, PropertyCodecRegistry options) {
      Class<T> raw = resolveRawType(type);
      if (isEnumType(Enum.class, raw)) {
         try {
            // A codec registered in the registry for this enum wins. EnumCodec is used only when
            // that lookup throws CodecConfigurationException.
            return lookupCodec(codecRegistry, raw);
         } catch (CodecConfigurationException e) {
            return new EnumCodec(raw);
         }
      }
      // For any other type the result is null.
      return null;
   }

   /**
    * Slot 0. The first caller links the site, and later callers read the cached Linkage without
    * linking again.
    */
   private static Class resolveRawType(Object typeRef) {
      Linkage linkage = Linkage.cells.get(0);
      if (linkage == null) {
         try {
            // The third argument to site must be rawTypeSignature(), because site rejects a call
            // site whose target type differs from it.
            linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168764c6c584e3570573572473375554c782b51346b67787172596d502f51774b45454d3758454b36387469466f4b63596c753963483032413956625a4c6e496231624d74587875736d45334853724c5a6e2b637757594e6c734a52523752614c4263757a54426a375a3479", rawTypeSignature()), null);
         } catch (LinkageError e) {
            // The error is cached, so every later call to this helper rethrows the same
            // LinkageError instead of retrying the link.
            linkage = Linkage.keep(0, null, e);
         }
      }
      try {
         // invokeExact needs the static types to match the target exactly, as (Object)Class.
         // Dropping the Class cast or changing the argument type throws WrongMethodTypeException.
         return (Class) ((CallSite) linkage.get()).getTarget().invokeExact(typeRef);
      } catch (Throwable t) {
         throw Linkage.pass(t);
      }
   }

   /**
    * Slot 2. It follows the same link-once pattern, with a (Object, Class)boolean signature that
    * the invokeExact casts must match.
    */
   private static boolean isEnumType(Object base, Class candidate) {
      Linkage linkage = Linkage.cells.get(2);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "62522b546d44686a7057352f58776a4a59434f73366b384f7638317761717870617a4134316d67337363786c456f432f5a47437052314142455a466e4e626546537853456a33636771474632466d546d62544773336a785876373565663534306668516a6c444a69374a673d", isEnumTypeSignature()), null);
         } catch (LinkageError e) {
            linkage = Linkage.keep(2, null, e);
         }
      }
      try {
         return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(base, candidate);
      } catch (Throwable t) {
         throw Linkage.pass(t);
      }
   }

   /**
    * Slot 3. Its (Object, Class)Codec signature matches lookupCodecSignature(). Exceptions thrown
    * by the target come out of pass unchanged, so get can catch CodecConfigurationException.
    */
   private static Codec lookupCodec(Object registry, Class raw) {
      Linkage linkage = Linkage.cells.get(3);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168764c6c584e3570573572473375554c782f766e55684f31625a5a51497450587a6b372f7a5532757356674735472b586e2b654e4834554934314e4f7237625a6c474a6d48686f36304e3045446a574f6e6d5477474a52695a78676271707a636b4636696b3567372b4a495474584a4a6b44304f3138354f2f38314e7272464e6b335879694d3d", lookupCodecSignature()), null);
         } catch (LinkageError e) {
            linkage = Linkage.keep(3, null, e);
         }
      }
      try {
         return (Codec) ((CallSite) linkage.get()).getTarget().invokeExact(registry, raw);
      } catch (Throwable t) {
         throw Linkage.pass(t);
      }
   }

   /**
    * Slot 4 is a no-argument void target. Here it is linked and run once per construction, not
    * once per class.
    */
   private static void initialize() {
      Linkage linkage = Linkage.cells.get(4);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6168764c6c584e3570573572473375554c782f766e54637831625a5a503474504b454637366a45666b4f49334f61324a544475695a584242424f6f78483544694e30367179566c496a4842435253334161586a322b3041326c614d696161466f4c454a79", initializeSignature()), null);
         } catch (LinkageError e) {
            linkage = Linkage.keep(4, null, e);
         }
      }
      try {
         ((CallSite) linkage.get()).getTarget().invokeExact();
      } catch (Throwable t) {
         throw Linkage.pass(t);
      }
   }

   /**
    * The registry field is assigned before initialize runs. A failure to link slot 4 makes every
    * construction throw.
    */
   EnumCodecProvider(BsonCodecRegistry registry) {
      codecRegistry = registry;
      initialize();
   }

   // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown.
   private static final class Linkage {
      /**
       * Slots 0 to 4 belong to resolveRawType, bootstrapHandle, isEnumType, lookupCodec and
       * initialize, in that order.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet lets only the first Linkage into an empty slot. A thread that loses a race
       * gets the stored one back, so all threads share a single call site or error per slot.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A stored error is rethrown on every call, so a slot that failed to link stays failed.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      /**
       * rest holds the lookup, the encoded string and the expected MethodType, in that order, and
       * those become the bootstrap arguments.
       */
      static Object site(MethodHandle bsm, Object... rest) {
         try {
            Object site = bsm.invokeWithArguments(rest);
            if (!(site instanceof CallSite)) throw new ClassCastException();
            // The target type must equal the requested type exactly, since callers use
            // invokeExact. Errors pass through unchanged, and any other throwable is wrapped in
            // BootstrapMethodError.
            if (!((CallSite) site).getTarget().type().equals(rest[2]))
               throw new WrongMethodTypeException();
            return site;
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      /**
       * The bootstrap must take at least two parameters and start with Lookup. rest[2] is treated
       * as a Class here, and the identity handle's invoke casts the bootstrap result to it.
       */
      static Object constant(MethodHandle bsm, Object... rest) {
         try {
            if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
            
            return MethodHandles.identity((Class<?>) rest[2])
               .invoke(bsm.invokeWithArguments(rest));
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      /**
       * Maps reflective failures onto the matching LinkageError subtypes. The checks run in order
       * and the last match wins, with IncompatibleClassChangeError as the default. A LinkageError
       * cause is returned as it is.
       */
      static LinkageError failure(ReflectiveOperationException e) {
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
         }
         LinkageError ret = new IncompatibleClassChangeError(e.getMessage());
         if (e instanceof IllegalAccessException) {
            ret = new IllegalAccessError(e.getMessage());
         }
         if (e instanceof NoSuchMethodException) {
            ret = new NoSuchMethodError(e.getMessage());
         }
         if (e instanceof NoSuchFieldException) {
            ret = new NoSuchFieldError(e.getMessage());
         }
         // The original cause is kept if there is one, otherwise the exception itself.
         ret.initCause(e.getCause() == null ? e : e.getCause());
         return ret;
      }

      /**
       * T is inferred as RuntimeException at each call, so checked exceptions escape without a
       * throws clause. The return type only lets callers write "throw Linkage.pass(t)".
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T) t;
      }
   }

   // Bootstrap: decodes the hex/Base64, XOR-encrypted target description and links it as a constant call site.
   public static Object O0OOOOOOO0OO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Reads the string two characters at a time, parses each chunk as a number and appends it as
      // one char. An odd-length tail is parsed as a shorter chunk.
      StringBuilder sb = new StringBuilder();
      for (int i = 0x78b3 ^ 0x78b3; i < ((String) encoded).length(); i += 2) {
         sb.append((char) Integer.parseInt(((String) encoded).substring(i, Math.min(i + (0xb1a ^ (int) 3480502606025984792L), ((String) encoded).length())), 0x30b0 ^ (int) -4086669564056686432L));
      }

      // The chars built from the chunks are Base64 text, and decoding them gives the encrypted
      // bytes.
      byte[] data = Base64.getDecoder().decode(sb.toString());
      byte[] decrypted = new byte[data.length];

      byte[] key = new byte[0x2fec ^ (int) -7659131487224057860L];
      key[(int) -780601655983840650L ^ 0x627f] = (byte) (0x2208 ^ (int) -5184708645115387271L);
      key[(int) 2949256022419588809L ^ 0x46c9] = (byte) (0x4335 ^ (int) -7191755070218681550L);
      key[0x3945 ^ 0x394f] = (byte) (0x2aa0 ^ (int) 7829173541734984427L);
      key[0x4866 ^ (int) -2478609601998600094L] = (byte) (0x319e ^ (int) -3735891712317312632L);
      key[0x2383 ^ 0x2380] = (byte) (0xfffff075 ^ (int) 8148360178140450700L);
      key[(int) -2481411509813498844L ^ 0x2c2a] = (byte) (0xffffbcc3 ^ (int) -5378578233291685092L);
      key[(int) -3014643532246790806L ^ 0x4d66] = (byte) (0x585a ^ (int) -2436088180227680165L);
      key[0x2c5b ^ 0x2c53] = (byte) (0x639b ^ 0x6383);
      key[(int) -3068278624277743139L ^ 0x39d8] = (byte) (0x424c ^ (int) -7760780826110836157L);
      key[0x941 ^ 0x940] = (byte) (0x4105 ^ 0x417b);
      key[0x7a26 ^ (int) 5822862290478725677L] = (byte) (0xfffff687 ^ 0x922);
      key[0x1b1 ^ 0x1b7] = (byte) ((int) -5656211005273791733L ^ 0xffffdccf);
      key[0x2619 ^ (int) 3663760700108449302L] = (byte) (0xffffedec ^ (int) 2557333891518042689L);
      key[(int) 2478169419390403092L ^ 0x4216] = (byte) (0xffffece1 ^ (int) 6970476254889775876L);
      key[(int) 5292450987817050242L ^ 0x208f] = (byte) (0x5beb ^ (int) 5718711575523646395L);
      // Each byte is XORed with the key byte at i modulo the key length, so the key repeats across
      // the data.
      for (int i = 0x38f2 ^ (int) -4303902992639182606L; i < data.length; i++) {
         byte keyByte = key[i % key.length];
         decrypted[i] = (byte) (data[i] ^ keyByte);
      }

      Object[] rest = new Object[0xfc4 ^ (int) 7569491465307426754L];
      // The decrypted text is split on a fixed separator into the descriptive fields, and the
      // lookup and requested type then go into their own slots of rest.
      System.arraycopy(new String(decrypted).split("GHpZ4feh", 0x6fbf ^ 0x6fbb), 0x3892 ^ 0x3892, rest, 0x7057 ^ 0x7057, 0x645d ^ (int) 945225360142787673L);
      rest[0x56a2 ^ 0x56a6] = lookup;
      rest[(int) 5044520255443980492L ^ 0x50c9] = type;

      return toConstantCallSite(resolveMethodHandle(rest));
   }

   /**
    * Loads the owner class and the class that supplies the loader for the method descriptor, then
    * finds the handle by kind. asType adapts the handle to the call site's requested type, which
    * is what makes the invokeExact callers match.
    */
   public static Object resolveMethodHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle) findMethodHandle(Integer.parseInt((String) parts[0x3089 ^ (int) 4880815098760802442L]),
               parts[0x5f2b ^ 0x5f2f],
               Class.forName((String) parts[0x71a0 ^ (int) 2750620729941717408L]),
               parts[0x2d4c ^ (int) 2745963383370034509L],
               MethodType.fromMethodDescriptorString((String) parts[0x6388 ^ (int) 8643000562209547146L], Class.forName(parts[0x2438 ^ 0x243c].toString()).getClassLoader()),
               Class.forName(parts[0x37ea ^ (int) -2683183094785099794L].toString())
         )).asType((MethodType) parts[0x681c ^ 0x6819]);
      } catch (Throwable e) {
         throw e;
      }
   }

   /**
    * A ConstantCallSite target cannot change, so each slot stays bound to the first handle it
    * linked.
    */
   public static Object toConstantCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle) handle);
   }

   /**
    * Slot 1 caches the bootstrap handle itself. Reflective failures are turned into LinkageErrors
    * first, so the cached form matches the other slots.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
         try {
            linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(EnumCodecProvider.class, "O0OOOOOOO0OO",
                  bootstrapType()), null);
         } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(1, null, Linkage.failure(e));
         } catch (LinkageError e) {
            linkage = Linkage.keep(1, null, e);
         }
      }
      return (MethodHandle) linkage.get();
   }

   /**
    * All three bootstrap parameters are Object, so the string and MethodType arguments from site
    * need no adaptation.
    */
   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class<?>[] {Object.class, Object.class, Object.class});
   }

   private static MethodType rawTypeSignature() {
      return MethodType.methodType(Class.class, new Class<?>[] {Object.class});
   }

   private static MethodType isEnumTypeSignature() {
      return MethodType.methodType(boolean.class, new Class<?>[] {Object.class, Class.class});
   }

   private static MethodType lookupCodecSignature() {
      return MethodType.methodType(Codec.class, new Class<?>[] {Object.class, Class.class});
   }

   private static MethodType initializeSignature() {
      return MethodType.methodType(void.class, new Class<?>[] {});
   }

   /**
    * The kind value selects findStatic or findVirtual, and any other value falls through to
    * findSpecial with caller as the special caller class.
    */
   public static Object findMethodHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer) kind).intValue() == (0x1079 ^ (int) -3437244554414124594L) ? ((MethodHandles.Lookup) lookup).findStatic(
         (Class) owner, (String) name, (MethodType) type)
         : ((Integer) kind).intValue() == (0x7a07 ^ (int) -4028630575769171532L) ? ((MethodHandles.Lookup) lookup).findVirtual(
               (Class) owner, (String) name, (MethodType) type)
               : ((MethodHandles.Lookup) lookup).findSpecial(
                     (Class) owner, (String) name, (MethodType) type, (Class) caller);
   }
}
