package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Each context keeps its indentation, its parent, a type and whether any element has been written
 * yet.
 */
class IndentContext {
   private final String indentation;
   private final IndentContext parentContext;
   private final JsonContextType contextType;
   private boolean hasElements;

   // Bootstrap for the call sites below: decodes the descriptor string and links a constant call site.
   public static Object O00O00O0OOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      StringBuilder decoded = new StringBuilder();

      // Steps two characters at a time, and each chunk parsed by Integer.parseInt becomes one
      // char. Math.min keeps the last chunk inside the string when the length is odd.
      for(int i = (int)-7424432282074581393L ^ 30319; i < ((String)encoded).length(); i += 2) {
         decoded.append(
            (char)Integer.parseInt(
               ((String)encoded).substring(i, Math.min(i + ((int)8985667033202978227L ^ 28081), ((String)encoded).length())),
               12973 ^ (int)-7931669543229836611L
            )
         );
      }

      byte[] bytes = Base64.getDecoder().decode(decoded.toString());
      byte[] plain = new byte[bytes.length];
      byte[] key = new byte[(int)1408390329786195379L ^ 23971];
      key[(int)6761598358764155939L ^ 29672] = (byte)((int)205045702965881472L ^ 0xffff9532);
      key[14496 ^ (int)-3692901726794270559L] = (byte)(0xffffdff3 ^ 8274);
      key[32333 ^ (int)-1171890906274431409L] = (byte)((int)-3030494306621177377L ^ 16884);
      key[20223 ^ (int)6034574456997826300L] = (byte)(0xffffbbbf ^ 17526);
      key[28912 ^ 28918] = (byte)(0xfffff6cc ^ (int)5886834149020404025L);
      key[30895 ^ (int)-2436122316627740506L] = (byte)((int)-7932653756460532133L ^ 0xffff819d);
      key[8585 ^ (int)-7220259054470291060L] = (byte)(0xffff8748 ^ (int)1967879767927584926L);
      key[8288 ^ 8300] = (byte)((int)-1485172546763468013L ^ 0xffffac9d);
      key[(int)1979066491286333915L ^ 10716] = (byte)((int)-4049686644347895220L ^ 616);
      key[(int)6822506913486345778L ^ 5682] = (byte)((int)-5820249722002057935L ^ 21812);
      key[(int)-7720870138865484376L ^ 32162] = (byte)(0xffffa056 ^ 24490);
      key[5940 ^ 5936] = (byte)((int)-1965592126611780090L ^ 3687);
      key[13710 ^ 13696] = (byte)(11910 ^ 12024);
      key[19122 ^ 19135] = (byte)((int)-3013204765447276036L ^ 14783);
      key[1309 ^ 1301] = (byte)(17039 ^ 17122);

      for(int i = (int)8978808082100406806L ^ 18966; i < bytes.length; i++) {
         // The modulo wraps the key, so input longer than the key reuses it from the start.
         byte k = key[i % key.length];
         plain[i] = (byte)(bytes[i] ^ k);
      }

      Object[] parts = new Object[21905 ^ (int)-4933426365077629545L];
      // The split is capped at a fixed count, so a separator inside the last field stays in it.
      // Lookup and the expected type fill the remaining slots.
      System.arraycopy(new String(plain).split("6W9RKAKK", 28497 ^ 28501), 3377 ^ (int)-1805414349259403983L, parts, (int)1694433115885296861L ^ 23773, (int)5045721738185277587L ^ 151);
      parts[20514 ^ 20518] = lookup;
      parts[3665 ^ 3668] = type;
      // ConstantCallSite fixes the target, so it never changes after linking.
      return toCallSite(resolve(parts));
   }

   static JsonContextType access$300(IndentContext context) {
      return context.contextType;
   }

   static boolean access$000(IndentContext context) {
      return context.hasElements;
   }

   public static Object toCallSite(Object handle) {
      return new ConstantCallSite((MethodHandle)handle);
   }

   /**
    * The kind selects a static or virtual lookup. Any other value falls through to findSpecial,
    * using caller as the special caller.
    */
   public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object caller) throws IllegalAccessException, NoSuchMethodException {
      return ((Integer)kind).intValue() == ((int)-8530694279884942184L ^ 21507)
         ? ((MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (MethodType)type)
         : (
            ((Integer)kind).intValue() == ((int)-6593099468822791493L ^ 29299)
               ? ((MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (MethodType)type)
               : ((MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (MethodType)type, (Class)caller)
         );
   }

   static String access$100(IndentContext context) {
      return context.indentation;
   }

   /**
    * The method type is resolved with the class loader of a named class. asType adapts the handle
    * to the call site type so that invokeExact matches.
    */
   public static Object resolve(Object[] parts) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      try {
         return ((MethodHandle)findHandle(
               Integer.parseInt((String)parts[(int)3006887976656457423L ^ 20172]),
               parts[16349 ^ (int)-1232514653125328935L],
               Class.forName((String)parts[10927 ^ 10927]),
               parts[782 ^ (int)3180577222905824015L],
               MethodType.fromMethodDescriptorString(
                  (String)parts[31276 ^ (int)-1249181909372601810L],
                  Class.forName(parts[9073 ^ (int)-4332257585043332235L].toString()).getClassLoader()
               ),
               Class.forName(parts[11065 ^ 11069].toString())
            ))
            .asType((MethodType)parts[(int)-652732263309486413L ^ 22198]);
      } catch (Throwable thrown) {
         throw thrown;
      }
   }

   /**
    * Returns the value it set, so the assignment can be used inside an expression.
    */
   static boolean access$002(IndentContext context, boolean hasElements) {
      context.hasElements = hasElements;
      return hasElements;
   }

   static IndentContext access$200(IndentContext context) {
      return context.parentContext;
   }

   IndentContext(IndentContext parent, JsonContextType type, String indent) {
      this.parentContext = parent;
      this.contextType = type;
      // With no parent, the given indent is used as it is. Otherwise the parent's indentation
      // comes first, followed by this indent.
      this.indentation = parent == null ? indent : asString(append(appendParent(new StringBuilder(), parent.indentation), indent));
      // Runs on every construction. Only the linking is cached, and the target is invoked each
      // time.
      initLinkage();
   }

   private static String asString(Object builder) {
      Linkage linked = (Linkage)Linkage.cells.get(0);
      // Linking happens only while cell 0 is empty. A LinkageError is stored, so later calls
      // rethrow that same error instead of trying to link again.
      if (linked == null) {
         try {
            linked = Linkage.keep(
               0,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6238426471452b366c456f4b364b2f472f436f515a30665551715546733463534f762b752b6338494e585271386c2b37434c6953456a722f72766e504344556f4c4f314271426533326b674d714a75643354634d6157764745503832373664764c49323367375a315454493d",
                  asStringType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the exact static types of asStringType, so the argument is cast to
         // Object and the result to String.
         return (String)((CallSite)linked.get()).getTarget().invokeExact((Object)builder);
      } catch (Throwable thrown) {
         // pass rethrows the throwable as it is, so checked exceptions from the target reach the
         // caller unwrapped.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               1, MethodHandles.lookup().findStatic(IndentContext.class, "O00O00O0OOO", bootstrapType()), null
            );
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into a LinkageError so they can be cached like any
            // other link failure.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      return MethodType.methodType(Object.class, new Class[]{Object.class, Object.class, Object.class});
   }

   private static MethodType asStringType() {
      return MethodType.methodType(String.class, new Class[]{Object.class});
   }

   private static StringBuilder append(Object builder, String text) {
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6238426471452b366c456f4b364b2f472f436f515a30665551715546733463534f762b752b6338494e5746313055366e4265436948542b4e76666e46617a4a715a4e644b356732336d304e436c596a413579305a4f797a745161675874397049444b69626e64303344476c72786d6d38434c715251522f39797557334554564254756f613856666c78773d3d",
                  appendType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType appendType() {
      return MethodType.methodType(StringBuilder.class, new Class[]{Object.class, String.class});
   }

   /**
    * Uses the same encoded string and type as append but its own cell, so the two sites link
    * separately.
    */
   private static StringBuilder appendParent(Object builder, String text) {
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               3,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "6238426471452b366c456f4b364b2f472f436f515a30665551715546733463534f762b752b6338494e5746313055366e4265436948542b4e76666e46617a4a715a4e644b356732336d304e436c596a413579305a4f797a745161675874397049444b69626e64303344476c72786d6d38434c715251522f39797557334554564254756f613856666c78773d3d",
                  appendType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void initLinkage() {
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               4,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "614d5146705153676c456f65724d79446f41784f4d44587547345975357270725866624d2f62344d4d5538316c337a774d35323062796232732f322b444446504e5a466b2b5337676f68302f6a62333578577458566a5032457073716c3735765850504a",
                  initType()
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType initType() {
      return MethodType.methodType(void.class, new Class[0]);
   }

   // Lazily linked call sites, cached per index; a failed link is cached as its error.
   private static final class Linkage {
      /**
       * One cell per call site, indices 0 to 4.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(5);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // Only the first writer fills a cell. A thread that loses the race drops its own result
         // and returns the stored one, so every caller ends up using one call site or one error.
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

      /**
       * arguments[2] is the expected call site type. The result must be a CallSite whose target
       * type equals it exactly, because callers use invokeExact. Errors pass through unchanged,
       * and any other throwable is wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // The bootstrap must take at least two parameters, the first being a Lookup. identity
            // of arguments[2] then casts the result to that class.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A cause that is already a LinkageError is returned as it is. Otherwise the exception is
       * mapped to the matching error, falling back to IncompatibleClassChangeError, and keeps the
       * original cause, or the exception itself when there is none.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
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

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * The cast to T is erased, so any Throwable, checked or not, escapes without being declared.
       * The RuntimeException return type lets callers write throw pass(...), which satisfies the
       * compiler, although this method never returns normally.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
