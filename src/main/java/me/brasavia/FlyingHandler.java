package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.server.v1_8_R3.PacketPlayInFlying;

/**
 * Reads the fields of a PacketPlayInFlying through lazily linked call sites. Each reader owns one
 * fixed index in Linkage.cells, and the indices 0 to 9 must stay distinct.
 */
public class FlyingHandler extends AbstractFlying {

   /**
    * The first call links cell 0 and later calls reuse it. If threads race, keep lets only the
    * first stored result win, so every caller invokes the same call site.
    */
   private static double readX(Object packet) {
      // The cell is read without a lock. A filled cell is never overwritten by keep, so a non-null
      // value read here stays valid.
      Linkage linked = Linkage.cells.get(0);
      // Several threads can see null here at once and all bootstrap. keep stores only the first
      // result and hands it to each of them, so the extra work is dropped.
      if (linked == null)
         try {
            // callSite turns every non-Error failure into BootstrapMethodError, which is a
            // LinkageError, so the catch below also caches those. If bootstrap() itself fails, it
            // rethrows cell 1's cached LinkageError, and that error is then cached in cell 0 as
            // well.
            linked = Linkage.keep(0, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d73627133353547644f614b696c4e596c2f4d75483470617242435a4733436852514453536f66694d6b3d",doubleType()), null);
         } catch (LinkageError error) {
            // The linkage failure is cached, so later calls rethrow the same error rather than
            // link again.
            linked = Linkage.keep(0, null, error);
         }

      // packet is declared Object, so invokeExact sees an Object argument whatever type the caller
      // holds.
      try {
         // invokeExact needs the call-site type to be exactly (Object)double. Both the Object
         // parameter and the double cast are part of that match, and changing either throws
         // WrongMethodTypeException.
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         // pass rethrows the throwable itself, checked or not, without wrapping it.
         throw Linkage.pass(throwable);
      }
   }

   /**
    * The fields are assigned in order. If one reader throws, the fields set before it keep their
    * new values and the later ones keep their old values.
    */
   public void accept(PacketPlayInFlying packet) {
      // readX runs first, so a link failure in cell 0 leaves every field unchanged.
      this.x = readX(packet);
      this.y = readY(packet);
      this.z = readZ(packet);
      this.yaw = readYaw(packet);
      this.pitch = readPitch(packet);
      this.ground = readGround(packet);
      this.pos = readPos(packet);
      this.look = readLook(packet);
   }

   @Override
   public void accept(Object packet) {
      // A packet of any other type fails here with ClassCastException before cell 9 is linked.
      dispatch(this, (PacketPlayInFlying) packet);
   }

   /**
    * The target of a ConstantCallSite never changes, so a cached cell always invokes the same
    * handle.
    */
   public static Object wrapConstant(Object methodHandle) {
      // An argument that is not a MethodHandle throws ClassCastException before any call site is
      // made.
      return new ConstantCallSite((MethodHandle) methodHandle);
   }

   /**
    * Cell 1 caches the handle to OO0OO00O0OOO. Reflective failures are turned into LinkageError
    * because the error slot of a Linkage holds only that type.
    */
   private static MethodHandle bootstrap() {
      // Unlike the reader cells, cell 1 stores a MethodHandle and not a CallSite. Only this method
      // may read it.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null)
         try {
            linked = Linkage.keep(1, MethodHandles.lookup()
                    .findStatic(FlyingHandler.class, "OO0OO00O0OOO", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // failure picks the LinkageError that matches the reflective exception, so a missing
            // method is cached as NoSuchMethodError.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }

      // After a failed lookup, this throws the same cached LinkageError on every call. Each reader
      // that has not linked yet then caches that error in its own cell.
      return (MethodHandle) linked.get();
   }

   /**
    * This must match the signature of OO0OO00O0OOO, which takes three Objects and returns Object.
    * Otherwise findStatic fails and a NoSuchMethodError is cached.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class<?>[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * callSite compares the linked target's type with this one, so its return type must equal the
    * readers' double cast.
    */
   private static MethodType doubleType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   /**
    * Same steps as readX, through cell 2 and with its own descriptor. If it shared cell 0, it
    * would invoke the handle linked for readX.
    */
   private static double readY(Object packet) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null)
         try {
            linked = Linkage.keep(2, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d736271333535476443614b696c4e596c2f4d75483470617242435a4733436852514453536f66694d6b3d",doubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   /**
    * Same steps as readX, through cell 3.
    */
   private static double readZ(Object packet) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null)
         try {
            linked = Linkage.keep(3, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d736271333535476447614b696c4e596c2f4d75483470617242435a4733436852514453536f66694d6b3d",doubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }

      try {
         return (double) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   /**
    * readYaw and readPitch share this type. callSite checks the target against it at link time,
    * and the readers' float cast is checked against the target at each invokeExact, so both must
    * say float.
    */
   private static MethodType floatType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(Float.TYPE, parameters);
   }

   /**
    * Cell 4. The float cast must match floatType.
    */
   private static float readYaw(Object packet) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null)
         try {
            linked = Linkage.keep(4, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d736271333535476461614b696c4e596c2f4d75483470614c42435a4733436852514453536f66694d6b3d",floatType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }

      try {
         return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   /**
    * Cell 5, with the same steps as readYaw.
    */
   private static float readPitch(Object packet) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null)
         try {
            linked = Linkage.keep(5, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d736271333535476465614b696c4e596c2f4d75483470614c42435a4733436852514453536f66694d6b3d",floatType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }

      try {
         return (float) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   /**
    * readGround, readPos and readLook share this type, and each of them casts to boolean.
    */
   private static MethodType booleanType() {
      Class<?>[] parameters = new Class<?>[]{Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cells 6, 7 and 8 back readGround, readPos and readLook. Each needs its own cell, because each
    * links a different descriptor.
    */
   private static boolean readGround(Object packet) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null)
         try {
            linked = Linkage.keep(6, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d736271333535476453614b696c4e596c2f4d75483470644c42435a4733436852514453536f66694d6b3d",booleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   private static boolean readPos(Object packet) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null)
         try {
            linked = Linkage.keep(7, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d736271333535476457614b696c4e596c2f4d75483470644c42435a4733436852514453536f66694d6b3d",booleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   private static boolean readLook(Object packet) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null)
         try {
            linked = Linkage.keep(8, Linkage.callSite(FlyingHandler.bootstrap(),
                    MethodHandles.lookup(), "4f4756613957646d4e74655345434d655a67584a6e43523253366b6b65576e7479543051537a783732356f395a56714c5a6d34682b35386b4c67463752643253486d736271333535476471614b696c4e596c2f4d75483470644c42435a4733436852514453536f66694d6b3d",booleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }

      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   /**
    * Matches the (Object, PacketPlayInFlying) arguments that dispatch passes to invokeExact.
    */
   private static MethodType consumerType() {
      // Void.TYPE matches dispatch, which calls invokeExact as a statement, so the call site sees
      // a void return.
      Class<?>[] parameters = new Class<?>[]{Object.class, PacketPlayInFlying.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * kind is unboxed as an Integer, and anything else throws ClassCastException. caller is read
    * only on the findSpecial branch.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // A null kind throws NullPointerException when it is unboxed. Every Integer that fails the
      // first two tests ends in findSpecial.
      return (Integer)kind == ((int) 7280072869273405341L ^ 0x4ea) ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type) : ((Integer)kind == (0x617d ^ (int) 4909422102097962633L) ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type) : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   /**
    * lookup and type overwrite their slots after the copy, so the decoded text supplies only the
    * other entries. The result is a ConstantCallSite whose target has been adapted to type.
    */
   public static Object OO0OO00O0OOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each pass appends one char parsed from the next slice of encoded, in the radix passed as
      // parseInt's second argument. A slice that is not a number in that radix throws
      // NumberFormatException, which callSite wraps in BootstrapMethodError.
      StringBuilder builder = new StringBuilder();

      // Decodes the call site description, then XORs it with the key
      for(int i = 0x5af6 ^ (int) -4844042589499794698L; i < ((String)encoded).length(); i += 2) {
         // Math.min keeps the last substring in bounds when the length is odd.
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x2839 ^ (int) -2205237974445053893L), ((String)encoded).length())), (int) -4964661007931656087L ^ 0x3879));
      }

      // Invalid Base64 throws IllegalArgumentException, which callSite wraps in
      // BootstrapMethodError.
      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      // plain has the same length as decoded, because the XOR maps each byte to exactly one byte.
      byte[] plain = new byte[decoded.length];
      // key must stay non-empty, because the loop below takes i % key.length.
      byte[] key = "XOR_KEY_PLACEHOLDER".getBytes(StandardCharsets.US_ASCII);

      for(int i = 0x666f ^ (int) 1974711626376439407L; i < decoded.length; ++i) {
         // The key repeats cyclically over the decoded bytes.
         byte keyByte = key[i % key.length];
         // Applying the same XOR twice returns the input. Bytes masked with this key and this
         // cycle therefore come back unchanged here.
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      // parts needs room for the copied segments and for the lookup and type slots written after
      // the copy. The split limit is 0x124b ^ 0x124f = 4, so at most 4 segments come back, and the
      // last one keeps any further separators. The copy takes 0x12f5 ^ 0x12f1 = 4 of them,
      // starting at index 0. The separator has no regex metacharacters, so split matches it
      // literally.
      Object[] parts = new Object[(int) 4482061972698835950L ^ 0x2be8];
      // new String uses the platform default charset. If fewer segments come back than are copied,
      // arraycopy throws, and callSite wraps that in BootstrapMethodError.
      System.arraycopy(new String(plain).split("kHk5ptvA", 0x124b ^ 0x124f), 0x224e ^ 0x224e, parts, (int) 591766933414626894L ^ 0x464e, 0x12f5 ^ 0x12f1);
      parts[0x7a20 ^ 0x7a24] = lookup;
      parts[(int) 8322802942042186555L ^ 0x233e] = type;
      // buildHandle has already adapted the handle to type, so the ConstantCallSite made here
      // passes the type check in callSite.
      return wrapConstant(buildHandle(parts));
   }

   /**
    * target is passed as Object to match the first parameter of consumerType. packet keeps its
    * declared PacketPlayInFlying type for the second.
    */
   private static void dispatch(Object target, PacketPlayInFlying packet) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null)
         try {
            linked = Linkage.keep(9, Linkage.callSite(bootstrap(), MethodHandles.lookup(), "4f325541743239354f64794343484a4a5047534b746d597748757446514266397753317953434a6b69736c6d6132617750333873784c41444952743357383653486d736271333535475a71394443634d505562546c7a4e6a584c7073653366426c424130485741457a4d674a4f48474a4f5341493035494a4a777843523975414832356f74334e6d4e74584b53785154576b435069534a32622b6f794f327143", consumerType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }

      // invokeExact called as a statement expects a void target, which matches consumerType.
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(target, packet);
      } catch (Throwable throwable) {
         throw Linkage.pass(throwable);
      }
   }

   /**
    * The class loader of one named class resolves the descriptor. asType then adapts the handle to
    * the call-site type and throws WrongMethodTypeException if no conversion exists.
    */
   public static Object buildHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Catching Throwable and rethrowing it compiles because of precise rethrow. That limits e to
      // the checked exceptions the try block can throw, and the method declares all of them.
      try {
         return ((MethodHandle)findHandle(Integer.parseInt((String)parts[0x6dae ^ 0x6dad]), parts[(int) -1684524634923326494L ^ 0x23e6], Class.forName((String)parts[0x6b8a ^ (int) 8124813183148911498L]), parts[(int) 7415656302384251653L ^ 0x304], MethodType.fromMethodDescriptorString((String)parts[0x3e5a ^ (int) 6989668045669023320L], Class.forName(parts[0x6104 ^ (int) 1130006410973700352L].toString()).getClassLoader()), Class.forName(parts[0x4862 ^ (int) -1107161205048326042L].toString()))).asType((MethodType)parts[0x38 ^ (int) 6734992771532193853L]);
      } catch (Throwable e) {
         throw e;
      }
   }

   // Links each call site once and caches the result or the linkage error per cell
   private static final class Linkage {
      /**
       * There is one cell per index used above, so a new reader needs both a new index and a
       * larger array.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(10);
      /**
       * Holds a CallSite for reader cells and the bootstrap MethodHandle for cell 1. It is null
       * when error is set.
       */
      final Object value;
      /**
       * Null after a successful link.
       */
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Only the first write to a cell wins. Reading the cell back gives every thread the stored
       * result, even when its own attempt produced something else.
       */
      static Linkage keep(int index, Object value, LinkageError error) {
         // The new Linkage is built even when the cell is already filled, and it is then dropped.
         cells.compareAndSet(index, null, new Linkage(value, error));
         return cells.get(index);
      }

      /**
       * A failed cell rethrows the same error instance on every call.
       */
      Object get() {
         // error is tested first, so a failed cell never returns its null value.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * args[2] is the expected MethodType. Errors pass through unchanged, which means one that is
       * not a LinkageError escapes the readers' catch, is never cached, and causes linking to be
       * retried on the next call.
       */
      static Object callSite(MethodHandle bootstrap, Object... args) {
         try {
            // invokeWithArguments spreads args over the bootstrap's three parameters.
            Object result = bootstrap.invokeWithArguments(args);
            if (!(result instanceof CallSite)) {
               // This is thrown inside the try, so the catch below turns it into
               // BootstrapMethodError.
               throw new ClassCastException();
            } else if (!((CallSite)result).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return result;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      /**
       * The bootstrap must take at least two parameters, with Lookup first. Otherwise a
       * BootstrapMethodError with no cause is thrown.
       */
      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               // identity passes the bootstrap's result through as args[2], so args[2] must be a
               // Class. Otherwise the ClassCastException is wrapped in BootstrapMethodError.
               return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      /**
       * A LinkageError cause is returned as it is. Otherwise the later instanceof checks override
       * the earlier ones, and the original exception or its cause becomes the cause.
       */
      static LinkageError failure(ReflectiveOperationException e) {
         // A cause that is already a LinkageError is reused, so the cell holds that error and not
         // a wrapper around it.
         if (e.getCause() instanceof LinkageError) {
            return (LinkageError)e.getCause();
         } else {
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
               error = new IllegalAccessError(e.getMessage());
            }

            if (e instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(e.getMessage());
            }

            if (e instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(e.getMessage());
            }

            // The cause is set only once here. A second initCause on the same error would throw
            // IllegalStateException.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
         }
      }

      /**
       * The cast to T is erased, so t is thrown unchanged. The method never returns, and its
       * return type only lets callers write throw.
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T) t;
      }
   }
}
