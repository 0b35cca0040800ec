/*
 * Tracks a per-instance stage across incoming packets and reaches its handler and its test only
 * through lazily linked call sites. A window click moves stage 1 to 2 and clears it to 0 when the
 * test returns true. A flying packet arriving at stage 2 runs the handler, and every flying packet
 * then sets stage 1. Steering a vehicle clears the stage. Each indirect call caches its call site,
 * or the error from linking it, in a shared three-slot array on first use. The site is built by a
 * bootstrap that decodes a string into an owner class, a method name, a descriptor and a lookup
 * kind.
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

@CheckInfo(
   type = CheckType.BAD_PACKETS,
   subType = "I",
   friendlyName = "Invalid Inventory",
   version = ReleaseStage.RELEASE,
   maxViolations = 5,
   minViolations = -1.5,
   unsupportedAtleast = ClientVersion.V1_9,
   schem = true
)
public class InvalidInventoryCheck extends Check implements PacketVisitor {
   /**
    * 0 means cleared, 1 means the last relevant packet was a flying packet, and 2 means a click
    * followed a flying packet without the test passing.
    */
   private int stage = 0;

   @Override
   public void handle(AbstractFlying<?> packet) {
      // For example, a flying packet sets stage 1 and a click whose test is false sets stage 2.
      // The next flying packet reaches this call, and the stage then returns to 1.
      if (this.stage == 2) {
         invokeHandler(this);
      }

      this.stage = 1;
   }

   @Override
   public void handle(AbstractWindowClick<?> packet) {
      // Only a click directly after a flying packet raises the stage, so a click at stage 0 leaves
      // it at 0.
      if (this.stage == 1) {
         this.stage = 2;
      }

      // The test runs for every click, even when the stage was not raised. A true result clears
      // the stage, so the next flying packet calls nothing.
      if (!checkPacket(packet)) {
         return;
      }

      this.stage = 0;
   }

   @Override
   public void handle(AbstractSteerVehicle<?> packet) {
      this.stage = 0;
   }

   // Bootstrap: decodes the hex/Base64 site string and links a constant call site to the named target.
   public static Object O00OOOOO0OO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      // Each two hex digits become one character. An odd trailing digit is parsed alone.
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < ((String)encoded).length(); i += 2) {
         builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + 2, ((String)encoded).length())), 16));
      }

      byte[] decoded = Base64.getDecoder().decode(builder.toString());
      byte[] plain = new byte[decoded.length];
      // XOR key for the encoded site strings
      byte[] key = new byte[16];

      // Each decoded byte is XORed with the key byte at the same position modulo 16, so the key
      // repeats every 16 bytes.
      for(int i = 0; i < decoded.length; ++i) {
         byte keyByte = key[i % key.length];
         plain[i] = (byte)(decoded[i] ^ keyByte);
      }

      Object[] parts = new Object[6];
      // The text splits on the fixed separator into at most four fields: owner class name, method
      // name, method descriptor and lookup kind number. Fewer than four fields makes arraycopy
      // throw IndexOutOfBoundsException.
      System.arraycopy(new String(plain).split("H5evgKhZ", 4), 0, parts, 0, 4);
      parts[4] = lookup;
      parts[5] = type;
      return wrapCallSite(resolveTarget(parts));
   }

   public static Object resolveTarget(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The descriptor is parsed with the class loader of the class named by the lookup's
         // string form. asType then adapts the found handle to the call-site type, and it fails if
         // the handle cannot be adapted.
         return ((MethodHandle)findHandle(
               Integer.parseInt((String)parts[3]), parts[4], Class.forName((String)parts[0]), parts[1], MethodType.fromMethodDescriptorString((String)parts[2], Class.forName(parts[4].toString()).getClassLoader()), Class.forName(parts[4].toString())
            ))
            .asType((MethodType)parts[5]);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      // Kind 277 selects a static method and 18892 a virtual one. Any other number selects a
      // special lookup with the caller class.
      return (Integer)kind == 277
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : ((Integer)kind == 18892
            ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
            : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller));
   }

   public static Object wrapCallSite(Object target) {
      // A constant site never changes its target, so each cached site keeps calling the same
      // handle.
      return new ConstantCallSite((MethodHandle)target);
   }

   private static void invokeHandler(Object argument) {
      // Slot 0 caches the handler site, and a null slot means it has not been linked yet.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               0,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6b504f44354547565a6162446d70366f33302f6d71624c5a34736472303075482f372f683172355035716e4e33706a74556f52506f4f71597a2f6556624d79776c506e423656434b61366234786376766c6b7642764e572f2b384152686e4b762b356a30714d6b346b4e513d",
                  voidType()
               ),
               null
            );
         } catch (LinkageError error) {
            // The linkage error is cached too, so every later call rethrows that same error
            // through get instead of linking again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         // invokeExact requires the static call type to equal (Object)void, which the Object
         // parameter and the statement form satisfy.
         target.invokeExact(argument);
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, checked or not. The throw keyword only
         // satisfies the compiler.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 caches the handle of the bootstrap method itself, which both call sites share.
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvalidInventoryCheck.class, "O00OOOOO0OO", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // A reflective exception is turned into the matching LinkageError so it can be stored
            // and rethrown like the others.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // This type must match the bootstrap's three Object parameters and Object return, or
      // findStatic fails.
      Class<?>[] parameters = new Class[]{Object.class, Object.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   private static MethodType voidType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static boolean checkPacket(Object argument) {
      // Slot 2 caches the test site, linked like slot 0 but with a boolean return.
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6b504f44354547565a6162446d70366f33302b5a3173326d6e626872724454342b4d584c37355a4c77627955356554385159354d2f64574779644b5a576f48507039365937564b4554364471775a61687944493d",
                  booleanType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         CallSite site = (CallSite)linked.get();
         MethodHandle target = site.getTarget();
         // The boolean cast makes the call type (Object)boolean, exactly the type the site was
         // checked against.
         return (boolean)target.invokeExact(argument);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType booleanType() {
      Class<?>[] parameters = new Class[]{Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static final class Linkage {
      static final AtomicReferenceArray cells = new AtomicReferenceArray(3);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet stores only into an empty slot, so when threads race, the first stored
         // result wins and every caller returns that one.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         Object result;
         try {
            // The arguments are the lookup, the encoded string and the expected type, in the
            // bootstrap's parameter order, so arguments[2] is the type checked below.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }

            CallSite site = (CallSite)made;
            MethodType actual = site.getTarget().type();
            MethodType expected = (MethodType)arguments[2];
            // A site whose target type differs from the requested one is rejected here, because
            // the caller's invokeExact would fail on it anyway.
            if (!actual.equals(expected)) {
               throw new WrongMethodTypeException();
            }

            result = made;
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            BootstrapMethodError error = new BootstrapMethodError(thrown);
            throw error;
         }

         return result;
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Only a bootstrap with at least two parameters and a Lookup first is accepted.
            // arguments[2] must be a Class, and identity(type).invoke converts the bootstrap's
            // result to it.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               Class type = (Class)arguments[2];
               return MethodHandles.identity(type).invoke(bootstrap.invokeWithArguments(arguments));
            }

            throw new BootstrapMethodError();
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned directly. Otherwise the exception type picks the
         // error, and IncompatibleClassChangeError is the default when no listed type matches.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            IncompatibleClassChangeError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause is the exception's own cause when present, else the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so the throwable leaves as it is, and the RuntimeException
         // return never yields a value.
         throw (T) thrown;
      }
   }
}
