/*
 * Turns the rows of a JDBC ResultSet into records, one per row, through the Spliterator protocol.
 * tryAdvance makes every row access through private site$ helpers. Each helper binds a call site
 * once, on first use, and afterwards invokes its target with an exact method type. Binding runs
 * through a static bootstrap chain: the encoded site name is turned into owner, member name,
 * descriptor and lookup kind, a MethodHandle is resolved with the caller's lookup, and the handle
 * is wrapped in a constant call site. The shared Linkage.cells array caches each bound site or its
 * binding error, so every later call reuses the first outcome.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Base64;
import java.util.Spliterators;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

public class ResultSetSpliterator extends Spliterators.AbstractSpliterator {
   /**
    * When non-null, every record gets this id and index 1 is never read; when null, each row's id
    * is built from the string at index 1.
    */
   final UUID uuid;
   final ResultSet resultSet;
   final O0O0O0OOO0O0OO00 outer;
   public static final boolean enabled = true;

   /**
    * Builds at most one record per call: returns true after handing it to action, and false when
    * site$0 yields false or a SQLException is caught.
    */
   @Override
   public boolean tryAdvance(Consumer action) {
      try {
         // lets the compiler accept the SQLException handler below
         if (false) {
            throw (SQLException) null;
         }
         // A record is built only when site$0 returns true for the result set; a false result ends
         // traversal without calling action.
         if (site$0(this.resultSet)) {
            UUID id;
            if (this.uuid == null) {
               // Index 1 is read only in this branch, and site$1 turns its String value into the
               // id.
               id = site$1(site$2(this.resultSet, 1));
            } else
               id = this.uuid;
            // The record takes the id and then the values for indices 2 to 9 in order, typed
            // String, long, String, String, int, int, int, String by the helpers' return types;
            // each helper's declared types must match its bound target exactly or the call fails.
            site$3(action, new O00O000OO00(id, site$4(this.resultSet, 2), site$5(this.resultSet, 3), site$6(this.resultSet, 4), site$7(this.resultSet, 5), site$8(this.resultSet, 6), site$9(this.resultSet, 7), site$10(this.resultSet, 8), site$11(this.resultSet, 9)));
            return true;
         }
      } catch (SQLException e) {
         // The exception goes to site$12, and traversal then stops by returning false, so unless
         // site$12 throws, the consumer sees a shorter stream rather than an exception.
         site$12(e);
         return false;
      }
      return false;
   }

   /**
    * est and characteristics pass unchanged to AbstractSpliterator, which uses them for size
    * estimates and for batching in trySplit; nothing in this class closes resultSet.
    */
   ResultSetSpliterator(O0O0O0OOO0O0OO00 outer, long est, int characteristics, ResultSet resultSet, UUID uuid) {
      super(est, characteristics);
      this.outer = outer;
      this.resultSet = resultSet;
      this.uuid = uuid;
   }
   // Call site bootstrap: the site name is hex-encoded Base64 of an XOR-encrypted "owner, name, descriptor, kind" descriptor.
   public static Object O00OOO0OOOO (Object lookup,Object encoded,Object type) throws java.lang.ClassNotFoundException,java.lang.IllegalAccessException,java.lang.NoSuchMethodException {StringBuilder base64=new StringBuilder();for(int i=0;i<((String)encoded).length();i+=2){base64.append((char)Integer.parseInt(((String)encoded).substring(i,Math.min(i+2,((String)encoded).length())),16));}byte[] data=Base64.getDecoder().decode(base64.toString());byte[] plain=new byte[data.length];byte[] key=new byte[16];for(int i=0;i<data.length;i++){byte keyByte=key[i%key.length];plain[i]=(byte)(data[i]^keyByte);}Object[] parts=new Object[6];System.arraycopy(new String(plain).split("fbZyG3bz",4),0,parts,0,4);parts[4]=lookup;parts[5]=type;return toConstantCallSite(createHandle(parts));}
   public static Object toConstantCallSite(Object handle) {Object site=new ConstantCallSite((MethodHandle)handle);return site;}
   // parts[4] is the caller's lookup; its toString() is the caller class name
   public static Object createHandle(Object[] parts) throws java.lang.ClassNotFoundException,java.lang.IllegalAccessException,java.lang.NoSuchMethodException {try{return((MethodHandle)findHandle(Integer.parseInt((String)parts[3]),parts[4],Class.forName((String)parts[0]),parts[1],MethodType.fromMethodDescriptorString((String)parts[2],Class.forName(parts[4].toString()).getClassLoader()),Class.forName(parts[4].toString()))).asType((MethodType)parts[5]);}catch(Throwable failed){throw failed;}}
   /**
    * Chooses the lookup by kind: 423 resolves a static method and 15960 a virtual one, and every
    * other value takes the findSpecial path with caller as the special caller class.
    */
   public static Object findHandle(Object kind,Object lookup,Object owner,Object name,Object type,Object caller) throws java.lang.IllegalAccessException,java.lang.NoSuchMethodException {return((Integer)kind).intValue()==423?((MethodHandles.Lookup)lookup).findStatic((Class)owner,(String)name,(MethodType)type):((Integer)kind).intValue()==15960?((MethodHandles.Lookup)lookup).findVirtual((Class)owner,(String)name,(MethodType)type):((MethodHandles.Lookup)lookup).findSpecial((Class)owner,(String)name,(MethodType)type,(Class)caller);}
   /**
    * Binds the bootstrap method O00OOO0OOOO from this class once and keeps it in cell 1;
    * Linkage.failure converts a reflective failure to a LinkageError, which is stored instead, so
    * later calls rethrow that error rather than retrying.
    */
   private static MethodHandle bootstrapHandle() {Linkage sites = Linkage.cells.get(1); if (sites == null) {try {sites = Linkage.keep(1, MethodHandles.lookup().findStatic(ResultSetSpliterator.class, "O00OOO0OOOO", bootstrapType()), null);} catch (ReflectiveOperationException failed) { sites = Linkage.keep(1, null, Linkage.failure(failed));} catch (LinkageError failed) { sites = Linkage.keep(1, null, failed);}} return (MethodHandle) sites.get();}
   /**
    * Matches O00OOO0OOOO's signature of three Object parameters returning Object; findStatic needs
    * this exact type.
    */
   private static MethodType bootstrapType() {Class<?>[] partypes = new Class<?>[3]; partypes[0] = Object.class; partypes[1] = Object.class; partypes[2] = Object.class; return MethodType.methodType(Object.class, partypes);}
   /**
    * Type of site 0: one Object argument returning boolean, the shape that invokeExact in site$0
    * uses.
    */
   private static MethodType nextType() {Class<?>[] partypes = new Class<?>[1]; partypes[0] = Object.class; return MethodType.methodType(boolean.class, partypes);}
   /**
    * Pattern shared by every site$ helper. It reads its cell, and on first use it builds the call
    * site from the bootstrap handle, this class's lookup, the encoded name and the expected type,
    * storing either the site or the LinkageError. invokeExact needs the cast return and argument
    * types to equal the target's type, which Linkage.site checks. Linkage.pass rethrows any
    * throwable from the target unchanged.
    */
   private static boolean site$0(Object arg0) {Linkage sites = Linkage.cells.get(0); if (sites == null) {try {sites = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b6447695945694473663958464f74795473467879306f584c47644c6a48477a676c546a59464a44354e6e", nextType()), null);} catch (LinkageError failed) { sites = Linkage.keep(0, null, failed);}} try {return (boolean) ((CallSite) sites.get()).getTarget().invokeExact(arg0);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static MethodType parseUuidType() {Class<?>[] partypes = new Class<?>[1]; partypes[0] = String.class; return MethodType.methodType(UUID.class, partypes);}
   /**
    * Uses cell 2, not 1, because cell 1 holds the bootstrap handle; every later helper likewise
    * uses its own number plus one.
    */
   private static UUID site$1(String arg0) {Linkage sites = Linkage.cells.get(2); if (sites == null) {try {sites = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b563473696442794831526b2b397331635536334a4f7758484c575948684a5966483833675646615230695a50346d526944384f334a67724a364256646c7434624766596a636879466e486443382b4e625235616643554c4d4f79386776724949554e6e72594569776778354d6b57557a", parseUuidType()), null);} catch (LinkageError failed) { sites = Linkage.keep(2, null, failed);}} try {return (UUID) ((CallSite) sites.get()).getTarget().invokeExact(arg0);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   /**
    * Shared by every helper that takes the result set and an int index and yields a String:
    * site$2, site$4, site$6, site$7 and site$11.
    */
   private static MethodType stringAtType() {Class<?>[] partypes = new Class<?>[2]; partypes[0] = Object.class; partypes[1] = int.class; return MethodType.methodType(String.class, partypes);}
   /**
    * Each helper binds its own cell even when its encoded name equals another helper's, so
    * identical sites are bootstrapped separately.
    */
   private static String site$2(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(3); if (sites == null) {try {sites = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b64476959457244737661546b4f6533687451787731354d74695a4e6b50326f485a626c73596447636b3262684c457144675a31756464437048534a6b2f695a474950327335315859383d", stringAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(3, null, failed);}} try {return (String) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static MethodType acceptType() {Class<?>[] partypes = new Class<?>[2]; partypes[0] = Object.class; partypes[1] = Object.class; return MethodType.methodType(void.class, partypes);}
   /**
    * Returns void, so invokeExact is called as a statement; assigning its result would change the
    * call type and make the call fail.
    */
   private static void site$3(Object arg0, Object arg1) {Linkage sites = Linkage.cells.get(4); if (sites == null) {try {sites = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b563473696442794831536f653065704f574a6a65556e584b4f584d416870342b446433545133624530675a58786a526c425a2b644c6a48477a676c546a5a6777584d5168595671486d69494d6b4d5a5957354c544341324d415759587359494c574e337a4377544f686b773d", acceptType()), null);} catch (LinkageError failed) { sites = Linkage.keep(4, null, failed);}} try {((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static String site$4(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(5); if (sites == null) {try {sites = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b64476959457244737661546b4f6533687451787731354d74695a4e6b50326f485a626c73596447636b3262684c457144675a31756464437048534a6b2f695a474950327335315859383d", stringAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(5, null, failed);}} try {return (String) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static MethodType longAtType() {Class<?>[] partypes = new Class<?>[2]; partypes[0] = Object.class; partypes[1] = int.class; return MethodType.methodType(long.class, partypes);}
   /**
    * The only long-returning site, used for index 3.
    */
   private static long site$5(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(6); if (sites == null) {try {sites = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b6447695945724473764656562b51316835733342417a4635485442554c31373168726a766450564e396d4e557a6479773d3d", longAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(6, null, failed);}} try {return (long) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static String site$6(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(7); if (sites == null) {try {sites = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b64476959457244737661546b4f6533687451787731354d74695a4e6b50326f485a626c73596447636b3262684c457144675a31756464437048534a6b2f695a474950327335315859383d", stringAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(7, null, failed);}} try {return (String) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static String site$7(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(8); if (sites == null) {try {sites = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b64476959457244737661546b4f6533687451787731354d74695a4e6b50326f485a626c73596447636b3262684c457144675a31756464437048534a6b2f695a474950327335315859383d", stringAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(8, null, failed);}} try {return (String) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   /**
    * Used by site$8, site$9 and site$10 for indices 6, 7 and 8.
    */
   private static MethodType intAtType() {Class<?>[] partypes = new Class<?>[2]; partypes[0] = Object.class; partypes[1] = int.class; return MethodType.methodType(int.class, partypes);}
   private static int site$8(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(9); if (sites == null) {try {sites = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b644769594572447376415645575230695a50346d526944384f795a534c5a3632424973494d65544a52694f555062", intAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(9, null, failed);}} try {return (int) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static int site$9(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(10); if (sites == null) {try {sites = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b644769594572447376415645575230695a50346d526944384f795a534c5a3632424973494d65544a52694f555062", intAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(10, null, failed);}} try {return (int) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static int site$10(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(11); if (sites == null) {try {sites = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b644769594572447376415645575230695a50346d526944384f795a534c5a3632424973494d65544a52694f555062", intAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(11, null, failed);}} try {return (int) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static String site$11(Object arg0, int arg1) {Linkage sites = Linkage.cells.get(12); if (sites == null) {try {sites = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e4671536b597975564f59704c45476c542f4c6b64476959457244737661546b4f6533687451787731354d74695a4e6b50326f485a626c73596447636b3262684c457144675a31756464437048534a6b2f695a474950327335315859383d", stringAtType()), null);} catch (LinkageError failed) { sites = Linkage.keep(12, null, failed);}} try {return (String) ((CallSite) sites.get()).getTarget().invokeExact(arg0, arg1);} catch (Throwable failed) {throw Linkage.pass(failed);}}
   private static MethodType reportType() {Class<?>[] partypes = new Class<?>[1]; partypes[0] = Object.class; return MethodType.methodType(void.class, partypes);}
   /**
    * Cell 13 is the last of the 14 slots in Linkage.cells.
    */
   private static void site$12(Object arg0) {Linkage sites = Linkage.cells.get(13); if (sites == null) {try {sites = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6e64454b5634736b63526e467142306e2b76465a5649664546566e4c4d5749766b72782f436358355346695a7843394378445272495a6d614c77375a3632424973494d655449312b56684f4a6f5455736a4f7441414d4b4a5367593d", reportType()), null);} catch (LinkageError failed) { sites = Linkage.keep(13, null, failed);}} try {((CallSite) sites.get()).getTarget().invokeExact(arg0);} catch (Throwable failed) {throw Linkage.pass(failed);}}

   // One lazily bound cell per call site; a linkage failure is kept and rethrown on every use.
   private static final class Linkage {
      /**
       * Fourteen slots: 1 holds the bootstrap handle, 0 and 2 to 13 hold the site$ helpers'
       * results, and a null slot means not yet bound.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(14);
      final Object value;
      final LinkageError error;

      /**
       * Callers of keep set exactly one of value and error, leaving the other null.
       */
      Linkage(Object value, LinkageError error) {this.value = value; this.error = error;}

      /**
       * compareAndSet lets only the first thread store a result for a cell; a thread that loses
       * the race discards its own result and returns the stored one, so all callers share one call
       * site per cell.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {cells.compareAndSet(cell, null, new Linkage(value, error)); return cells.get(cell);}

      /**
       * Rethrows the same cached error object on every call, so a failed binding is never retried.
       */
      Object get() {if (this.error != null) {throw this.error;} return this.value;}

      /**
       * Runs the bootstrap with the lookup, encoded name and expected type. The result must be a
       * CallSite whose target type equals arguments[2] exactly, for example (Object)boolean for
       * site 0. Errors propagate as they are, and any other throwable is wrapped in
       * BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {throw new ClassCastException();}
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {throw new WrongMethodTypeException();}
            return made;
         } catch (Error failed) {throw failed;} catch (Throwable failed) {throw new BootstrapMethodError(failed);}
      }

      /**
       * Variant for a bootstrap that yields a value instead of a call site. The bootstrap must
       * take at least two parameters with a Lookup first, and arguments[2] must be a Class; the
       * result is checked and converted through that class's identity handle.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {throw new BootstrapMethodError();}
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error failed) {throw failed;} catch (Throwable failed) {throw new BootstrapMethodError(failed);}
      }

      /**
       * Maps a reflective exception to the matching LinkageError. A cause that is already a
       * LinkageError is returned as it is. Otherwise IllegalAccessException, NoSuchMethodException
       * and NoSuchFieldException become their Error counterparts, and anything else becomes
       * IncompatibleClassChangeError.
       */
      static LinkageError failure(ReflectiveOperationException failed) {
         if (failed.getCause() instanceof LinkageError)
            return (LinkageError) failed.getCause();
         LinkageError error = new IncompatibleClassChangeError(failed.getMessage());
         if (failed instanceof IllegalAccessException)
            error = new IllegalAccessError(failed.getMessage());
         if (failed instanceof NoSuchMethodException)
            error = new NoSuchMethodError(failed.getMessage());
         if (failed instanceof NoSuchFieldException)
            error = new NoSuchFieldError(failed.getMessage());
         // The new error's cause is the original exception's cause when it has one, and otherwise
         // the exception itself.
         error.initCause(failed.getCause() == null ? failed : failed.getCause());
         return error;
      }

      /**
       * Throws failed unchanged, checked or not, without wrapping it: T is inferred as an
       * unchecked type at the call sites, so they need no throws clause. It never returns; callers
       * write throw Linkage.pass(...) only so the compiler sees that path end.
       */
      static <T extends Throwable> RuntimeException pass(Throwable failed) throws T {
         throw (T) failed;
      }
   }
}
