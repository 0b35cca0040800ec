package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class O0O000OO0O00O0 implements Codec {

   @Override
   public void encode(BsonWriter writer, Object object, EncoderContext context) {
      // The cast runs before any linking, so an object of another type fails with
      // ClassCastException and leaves the call sites unlinked.
      invokeEncode(this, writer, (O0000OOO0O0)object, context);
   }

   @Override
   public Object decode(BsonReader reader, Context context) {
      return invokeDecode(this, reader, context);
   }

   /**
    * Only the writer is passed on; the value and context are ignored.
    */
   public void encode(BsonWriter writer, O0000OOO0O0 value, EncoderContext context) {
      notifyEncoder(writer);
   }

   public static java.lang.Object toCallSite(java.lang.Object handle) {
      // A ConstantCallSite's target is fixed, so the handle resolved once serves every later call
      // through that cell.
      return new ConstantCallSite((MethodHandle)handle);
   }

   @Override
   public Class<O0000OOO0O0> getEncoderClass() {
      return O0000OOO0O0.class;
   }

   // Bootstrap for the call sites below: the spec is hex-encoded Base64 of XOR-encrypted text
   public static java.lang.Object O00OOO00OOO(java.lang.Object lookup, java.lang.Object spec, java.lang.Object type) throws java.lang.ClassNotFoundException, IllegalAccessException, java.lang.NoSuchMethodException {
      StringBuilder base64 = new StringBuilder();

      for(int i = (int) -2227295530612921954L ^ 0x699e; i < ((String)spec).length(); i += 2) {
         // Math.min lets an odd-length spec end with a single-character step instead of running
         // past the end.
         base64.append((char)Integer.parseInt(((String)spec).substring(i, Math.min(i + (0x85a ^ (int) -5243096384747337640L), ((String)spec).length())), 0x686f ^ 0x687f));
      }

      // Malformed input throws here; Linkage.site wraps it in BootstrapMethodError, which the
      // caller caches as a LinkageError.
      byte[] encrypted = Base64.getDecoder().decode(base64.toString());
      byte[] decrypted = new byte[encrypted.length];
      byte[] key = new byte[0x2ea2 ^ (int) 7229631257225735858L];
      key[0x1a04 ^ 0x1a0f] = (byte)(0xffff9c71 ^ (int) 3714182692745536428L);
      key[0x18b8 ^ (int) -7362143917568943946L] = (byte)(0xffffa531 ^ (int) 8873531931094964946L);
      key[0x6e22 ^ 0x6e23] = (byte)((int) -5090087375963406870L ^ 0xffffc273);
      key[0x63c6 ^ (int) -182158719893609521L] = (byte)((int) 2701516854177834916L ^ 0xffffd825);
      key[(int) -1109574942308952260L ^ 0x173b] = (byte)(0x4466 ^ (int) 6118723569384965208L);
      key[0x3eb6 ^ (int) -2525605679612281158L] = (byte)((int) -9003921769492364628L ^ 0x42ce);
      key[(int) 8686451135730421456L ^ 0xed8] = (byte)(0xfffff1cc ^ (int) 6918814842065260139L);
      key[(int) -2365217410207680105L ^ 0x799d] = (byte)((int) 6323881894983263752L ^ 0x6611);
      key[0x2bdf ^ 0x2bdc] = (byte)(0x72e1 ^ 0x72f2);
      key[(int) 826264769022414582L ^ 0x4ef3] = (byte)(0xffffe4ce ^ (int) -19611580882740433L);
      key[0x2a5e ^ 0x2a53] = (byte)(0xffffe6a4 ^ (int) 8039516107607906602L);
      key[0x664 ^ (int) -8189931020569541018L] = (byte)(0xffff8381 ^ (int) 7989880093986028645L);
      key[(int) -3527243064366061572L ^ 0x27fc] = (byte)(0xffffc9d7 ^ 0x3649);
      key[0x5e79 ^ (int) 8927907479782710911L] = (byte)((int) 207560341893176371L ^ 0x5c28);
      key[(int) 2296111725717505183L ^ 0x449b] = (byte)(0x5019 ^ 0x504e);

      // The key repeats cyclically over the decoded bytes via the modulo.
      for(int i = 0x1ec9 ^ (int) -8363256770851758391L; i < encrypted.length; ++i) {
         byte keyByte = key[i % key.length];

         decrypted[i] = (byte)(encrypted[i] ^ keyByte);
      }

      java.lang.Object[] parts = new java.lang.Object[(int) -6794687886324117477L ^ 0x501d];

      // Decoding uses the platform default charset. If the split gives fewer pieces than are
      // copied, arraycopy throws, and linking fails the same way.
      System.arraycopy((new String(decrypted)).split("VhALgPMF", 0x753e ^ (int) -6264144075331439302L), 0x1650 ^ 0x1650, parts, 0x6981 ^ 0x6981, 0x59a1 ^ 0x59a5);
      // The lookup and expected type go after the copied pieces, so these stores must follow the
      // copy.
      parts[0x238b ^ 0x238f] = lookup;
      parts[0x68f5 ^ 0x68f0] = type;
      return toCallSite(resolveHandle(parts));
   }

   public static java.lang.Object resolveHandle(java.lang.Object[] parts) throws java.lang.ClassNotFoundException, IllegalAccessException, java.lang.NoSuchMethodException {
      try {
         // The descriptor is resolved against the loader of a class named in the spec, so its
         // types must be visible to that loader.
         MethodHandle handle = (MethodHandle)findHandle(Integer.parseInt((String)parts[0x693c ^ (int) -1601005701612672705L]), parts[0x1303 ^ 0x1307], Class.forName((String)parts[(int) -3350763910440403078L ^ 0x3f7a]), parts[0x6364 ^ (int) -7950556507295161499L], MethodType.fromMethodDescriptorString((String)parts[(int) 106388173872982855L ^ 0x6b45], Class.forName(parts[(int) 3884573962457348791L ^ 0x7ab3].toString()).getClassLoader()), Class.forName(parts[(int) 2213174262259265732L ^ 0x30c0].toString()));
         MethodType type = (MethodType)parts[(int) 349916581947529042L ^ 0x5757];

         // asType adapts the found handle to the erased call-site type; Linkage.site rejects any
         // target whose type differs from the one requested.
         return handle.asType(type);
      } catch (Throwable thrown) {
          throw thrown;
      }
   }

   public static java.lang.Object findHandle(java.lang.Object kind, java.lang.Object lookupObject, java.lang.Object owner, java.lang.Object name, java.lang.Object type, java.lang.Object caller) throws IllegalAccessException, java.lang.NoSuchMethodException {
      MethodHandles.Lookup lookup = (MethodHandles.Lookup)lookupObject;

      // One kind value selects findStatic, another findVirtual; every other value falls through to
      // findSpecial with the caller class.
      return ((Integer)kind).intValue() == ((int) -2504015600569809262L ^ 0x614) ? lookup.findStatic((Class)owner, (String)name, (MethodType)type) : (((Integer)kind).intValue() == (0x642a ^ (int) -6600943569458935675L) ? lookup.findVirtual((Class)owner, (String)name, (MethodType)type) : lookup.findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   public O0000OOO0O0 decode_2(BsonReader reader, Context context) {
      notifyDecoder(reader);
      // A new instance is returned on every call; the reader only reaches notifyDecoder.
      return new O0000OOO0O0();
   }

   private static void invokeEncode(Object self, BsonWriter arg0, O0000OOO0O0 arg1, EncoderContext arg2) {
      // Two threads may both link this cell at once; keep lets the first store win, and both then
      // use that stored site.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "382f7a4b667a4b58656c445536796e73544d485454363670314677593056514f6c383470697772507232664f314b4a324f594a3057734c58635a777536624e4e324c476f666a4c4f6431765234486575434c37534c39477071794d593056514f6c3835573753322b724444527161736a624b313257346a74664b7344344a427172716a4c584766524b77376f7a6c62744c62375954505038793338796c337051314f737037453342307a437571617463474b3555635a796f5434734b7a36396e7a745369496d62564b41633d", encodeType()), null);
         } catch (LinkageError error) {
            // Only LinkageError is cached and rethrown on later calls. Any other Error escapes
            // uncached, so the next call tries linking again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(self, arg0, arg1, arg2);
      } catch (Throwable thrown) {
         // pass rethrows checked throwables unwrapped; the throw statement only satisfies the
         // compiler, since pass never returns.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            // The bootstrap handle is cached in its own cell, so it is looked up once and shared
            // by all four call sites.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(O0O000OO0O00O0.class, "O00OOO00OOO", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // The reflective failure is turned into a LinkageError so it can be cached like the
            // others.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Object.class, Object.class, Object.class};

      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType encodeType() {
      Class[] parameters = new Class[]{Object.class, BsonWriter.class, O0000OOO0O0.class, EncoderContext.class};

      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static O0000OOO0O0 invokeDecode(Object self, BsonReader arg0, Context arg1) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "382f7a4b667a4b58656c445536796e73544d485454363670314677593056514f6c383470697772507232664f314b4a334d6f4a3057734c58635a777536624e4e324c476f666a4c4f6431765234486575434c37534c3948573146786e30537478364d35576b6c4c42307a44527164516a624b313257346a74664b7344344a427172716a4c584766524b33486f73566274557237594b644c30675477376847316679664a7a37564f687244437571645263474b3472635a65365437556a776f525130392f56496d505349673d3d", decodeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (O0000OOO0O0)((CallSite)linked.get()).getTarget().invokeExact(self, arg0, arg1);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType decodeType() {
      Class[] parameters = new Class[]{Object.class, BsonReader.class, Context.class};

      return MethodType.methodType(O0000OOO0O0.class, parameters);
   }

   private static void notifyEncoder(Object arg0) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "382f7a4b667a4b58656c445536796e73544d4854543637573146786e305652786c3834706b6c4c4230302b757a34785347345a4c632b48326137515736375a752b767943656a6d4566326a50774657364d734f6c4b4c6650736e7357725878753673636f3746613932673d3d", singleObjectVoidType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType singleObjectVoidType() {
      Class[] parameters = new Class[]{Object.class};

      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void notifyDecoder(Object arg0) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "382f7a4b667a4b58656c445536796e73544d47734d4e477031434d59726c5278364c465737564c42307a43757a34785347345a4c632b487a664c77473234316b2b2f2b4e66544b465456626d7a58364e4c386a4c4b636a506a464962686b747a3462416f36564733", singleObjectVoidType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(arg0);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Lazily linked call sites and handles, one cell each; a linkage failure is cached and rethrown
   @SuppressWarnings({"unused", "WeakerAccess"})
   private static final class Linkage {
      // Cell 0 holds the encode site, 1 the bootstrap handle, 2 the decode site, and 3 and 4 the
      // two notify sites.
      static final AtomicReferenceArray<O0O000OO0O00O0.Linkage> cells = new AtomicReferenceArray<>(5);

      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static O0O000OO0O00O0.Linkage keep(int kind, Object value, LinkageError error) {
         // The store only succeeds while the cell is empty. A value or error computed by a losing
         // thread is dropped.
         cells.compareAndSet(kind, null, new O0O000OO0O00O0.Linkage(value, error));
         return cells.get(kind);
      }

      Object get() {
         // A cached failure is rethrown on every use, so a cell that failed to link never retries.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bsm, Object... args) {
         try {
            Object cs = bsm.invokeWithArguments(args);
            if (!(cs instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) cs).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return cs;
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static Object constant(MethodHandle bsm, Object... args) {
         try {
            if (bsm.type().parameterCount() < 2
                    || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static LinkageError failure(ReflectiveOperationException e) {
         // A LinkageError cause is reused as it stands. Otherwise the later instanceof checks
         // override earlier ones, and the original cause, or the exception itself, is attached.
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
         } else {
            LinkageError le = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
               le = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
               le = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
               le = new NoSuchFieldError(e.getMessage());
            }

            le.initCause(e.getCause() == null ? e : e.getCause());
            return le;
         }
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so it never checks anything and any throwable, checked or not,
         // propagates unchanged.
         throw (T) thrown;
      }
   }
}
