/*
 * Reads an incoming PacketPlayInTransaction into the inherited id field. Both the packet dispatch
 * and the id read run through call sites linked on first use. Linking runs the bootstrap method,
 * which decodes an encoded string into a handle description; resolveHandle and findHandle then
 * turn that description into a method handle fixed in a ConstantCallSite. The static Linkage cells
 * share the bootstrap handle and both call sites, and they keep a linkage error so that later
 * calls rethrow it. accept(Object) is the entry point and hands the cast packet to the slot 0 call
 * site.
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

import net.minecraft.server.v1_8_R3.PacketPlayInTransaction;

/**
 * Has no state of its own; id comes from AbstractWindowConfirm, and the linked handles live in
 * static Linkage cells shared by all instances.
 */
public class TransactionHandler extends AbstractWindowConfirm {
   // Bootstrap of the call sites below: turns the hex text into Base64, XORs the decoded bytes
   // with the key and resolves the method handle the result describes.
   public static Object O0O00OO0OOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder hex = new StringBuilder();

      // Each pair of characters is read as one base-16 number and becomes one character of the
      // Base64 text; an odd last character is read alone.
      for(int index = 8199 ^ 8199; index < ((String)encoded).length(); index += 2) {
         hex.append((char)Integer.parseInt(((String)encoded).substring(index, Math.min(index + (30511 ^ 30509), ((String)encoded).length())), 23607 ^ 23591));
      }

      // Invalid Base64 throws IllegalArgumentException, which reaches the caller as a
      // BootstrapMethodError from site().
      byte[] data = Base64.getDecoder().decode(hex.toString());
      byte[] plain = new byte[data.length];
      byte[] key = new byte[27878 ^ 27894];
      key[12] = (byte) 0xF3;
      key[5] = (byte) 0x8C;
      key[11] = (byte) 0x73;
      key[10] = (byte) 0x9B;
      key[9] = (byte) 0x63;
      key[7] = (byte) 0xBA;
      key[3] = (byte) 0x6D;
      key[2] = (byte) 0x29;
      key[6] = (byte) 0x11;
      key[14] = (byte) 0x29;
      key[0] = (byte) 0xB5;
      key[8] = (byte) 0x45;
      key[15] = (byte) 0xB9;
      key[1] = (byte) 0x6D;
      key[13] = (byte) 0xDD;

      // The repeating key is applied with index % key.length, so byte 17 uses key[1].
      for(int index = 11700 ^ 11700; index < data.length; ++index) {
         byte keyByte = key[index % key.length];
         plain[index] = (byte)(data[index] ^ keyByte);
      }

      Object[] parts = new Object[6316 ^ 6314];
      // Splitting with a limit of four keeps any further separators inside the last piece; slots 0
      // to 3 take the pieces, and fewer pieces make arraycopy throw.
      System.arraycopy(new String(plain).split("d8GFMeYo", 63259 ^ 63263), 29091 ^ 29091, parts, 8623 ^ 8623, 16156 ^ 16152);
      // The lookup and expected type passed to the bootstrap go into slots 4 and 5, after the four
      // decoded pieces.
      parts[12455 ^ 12451] = lookup;
      parts[18107 ^ 18110] = type;
      // The handle is wrapped in a ConstantCallSite, so its target stays fixed once the site is
      // stored.
      return constantSite(
         resolveHandle(parts)
      );
   }

   // parts: owner class, method name, descriptor, handle kind, lookup, call site type
   public static Object resolveHandle(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         // The kind comes from parsing slot 3, the owner from loading the class named in slot 0,
         // and the descriptor from slot 2. The class named by the lookup's text form supplies the
         // class loader and is the special caller. asType adapts the result to the call-site type
         // in slot 5.
         return ((MethodHandle)findHandle(
               Integer.parseInt((String)parts[11082 ^ 11081]),
               parts[22887 ^ 22883],
               Class.forName((String)parts[301 ^ 301]),
               parts[4951 ^ 4950],
               MethodType.fromMethodDescriptorString((String)parts[9556 ^ 9558], Class.forName(parts[22829 ^ 22825].toString()).getClassLoader()),
               Class.forName(parts[880 ^ 884].toString())
            ))
            .asType((MethodType)parts[2025 ^ 2028]);
      } catch (Throwable thrown) {
         // Rethrowing keeps the throws clause narrow because only the declared checked exceptions
         // can come out of the try body.
         throw thrown;
      }
   }

   public static Object constantSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   public static Object findHandle(
      Object kind, Object lookup, Object owner, Object name, Object type, Object caller
   ) throws IllegalAccessException, NoSuchMethodException {
      // A kind of 603 resolves a static method and 15677 a virtual one; any other kind falls
      // through to findSpecial.
      return ((Integer)kind).intValue() == 603
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (
            ((Integer)kind).intValue() == 15677
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller)
         );
   }

   @Override
   public void accept(Object packet) {
      // A packet that is not a PacketPlayInTransaction fails the cast with ClassCastException
      // before any call site is linked.
      invokeAccept(this, (PacketPlayInTransaction)packet);
   }

   public void accept(PacketPlayInTransaction packet) {
      // Overwrites id with the short read from the packet through the slot 2 call site; a failed
      // link throws and leaves id unchanged.
      this.id = invokeId(packet);
   }

   private static void invokeAccept(Object handler, PacketPlayInTransaction packet) {
      // Slot 0 stays null until linked; once it holds a result, later calls reuse it.
      TransactionHandler.Linkage linked = TransactionHandler.Linkage.cells.get(0);

      if (linked == null) {
         try {
            // The bootstrap is given the lookup, the encoded text and the (Object,
            // PacketPlayInTransaction)void type, and site() refuses a mismatching target.
            linked = TransactionHandler.Linkage.keep(0, TransactionHandler.Linkage.site(
               bootstrapHandle(),
               MethodHandles.lookup(),
               "3241674841575836634e513243617443335a495a69666f6947534a5076434831495676634e623634634e6255446b6f49635068316767496c316861717367483132776864516d336c6639386d45666f56682f4a61334d6362544238762b69446c66547a4a514e794e534e726543463039624f316f3879733336524b64726b6a6177515247417a756c523935394a4e302b6c6f524769494262486c6f3d",
               acceptType()
            ), null);
         } catch (LinkageError catched) {
            // Keeping the error in the cell makes each later accept rethrow it rather than link
            // again.
            linked = TransactionHandler.Linkage.keep(0, null, catched);
         }
      }
      
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(handler, packet);
      } catch (Throwable catched) {
         // pass rethrows whatever the target threw without wrapping it.
         throw TransactionHandler.Linkage.pass(catched);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Slot 1 holds the handle to O0O00OO0OOO, which both call sites in this class use as their
      // bootstrap.
      TransactionHandler.Linkage linked = TransactionHandler.Linkage.cells.get(1);

      if (linked == null) {
         try {
            linked = TransactionHandler.Linkage.keep(1, MethodHandles.lookup().findStatic(
               TransactionHandler.class,
               "O0O00OO0OOO",
               bootstrapType()
            ), null);
         } catch (ReflectiveOperationException catched) {
            // A reflective failure is mapped to the LinkageError of the same kind so it can be
            // cached like the others.
            linked = TransactionHandler.Linkage.keep(1, null, TransactionHandler.Linkage.failure(catched));
         } catch (LinkageError catched) {
            linked = TransactionHandler.Linkage.keep(1, null, catched);
         }
      }

      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] types = { Object.class, Object.class, Object.class };

      return MethodType.methodType(Object.class, types);
   }

   private static MethodType acceptType() {
      Class<?>[] types = { Object.class, PacketPlayInTransaction.class };

      return MethodType.methodType(void.class, types);
   }

   private static short invokeId(Object object) {
      TransactionHandler.Linkage linked = TransactionHandler.Linkage.cells.get(2);

      if (linked == null) {
         try {
            linked = TransactionHandler.Linkage.keep(2, TransactionHandler.Linkage.site(
               bootstrapHandle(),
               MethodHandles.lookup(),
               "327768645132336c6639386d45666f56682f4e61334d6362544238752b69446c66547a4a514e324e534e726543463039624f316f3879733336524b64726b6a61775152474132533056767749427349636b626b522f764d675444527670446a70495676634e623634634e6145574239614e773d3d",
               idType()
            ), null);
         } catch (LinkageError catched) {
            linked = TransactionHandler.Linkage.keep(2, null, catched);
         }
      }

      try {
         // The (short) cast gives the exact (Object)short shape invokeExact needs.
         return (short) ((CallSite) linked.get()).getTarget().invokeExact(object);
      } catch (Throwable catched) {
         throw TransactionHandler.Linkage.pass(catched);
      }
   }

   private static MethodType idType() {
      Class<?>[] types = { Object.class };

      return MethodType.methodType(short.class, types);
   }

   // Lazily linked call sites and handles; a failed link is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * Three slots: 0 the accept call site, 1 the bootstrap handle, 2 the id call site.
       */
      static final AtomicReferenceArray<TransactionHandler.Linkage> cells = new AtomicReferenceArray<>(3);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static TransactionHandler.Linkage keep(int cell, Object value, LinkageError error) {
         // Whichever thread stores first wins; every caller gets back what the cell finally holds,
         // whether a value or an error.
         cells.compareAndSet(cell, null, new TransactionHandler.Linkage(value, error));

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
            // A site whose target type is not the expected type in arguments[2] fails with
            // WrongMethodTypeException, which is then wrapped in BootstrapMethodError.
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
         // An existing LinkageError cause is passed on directly; otherwise the new error keeps the
         // exception's cause, or the exception itself, as its cause.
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
         // Casting to the type parameter hides checked exceptions from the compiler, so callers
         // can rethrow them from methods with no throws clause.
         throw ((T) catched);
      }
   }
}
