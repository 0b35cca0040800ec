/*
 * A reader context whose parent, context type and construction hook are each obtained through a
 * call site linked lazily on first use. Each private resolver reads its own cell in the shared
 * Linkage array. On a miss it calls bootstrap, through the handle that bootstrapHandle keeps in
 * cell 1, passing an encoded descriptor string and the expected MethodType. bootstrap decodes the
 * string into lookup parts, resolveHandle and findHandle turn those parts into a MethodHandle, and
 * constantSite wraps it. A failed link is stored in its cell, so every later call rethrows the
 * same error.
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

public class ContextNode extends ReaderContext
{

    /**
     * The reader given to the constructor, also handed to the superclass.
     */
    final JsonReader outer;
    
    /**
     * Picks findStatic or findVirtual when kind equals one of two fixed codes; any other kind
     * falls through to findSpecial, which uses specialCaller as the calling class. Lookup
     * exceptions propagate unchanged.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return (int)kind == (0x786c ^ 0x79ed) ? ((java.lang.invoke.MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (java.lang.invoke.MethodType)type) : (int)kind == (0x4ccf ^ 0x7130) ? ((java.lang.invoke.MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (java.lang.invoke.MethodType)type) : ((java.lang.invoke.MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (java.lang.invoke.MethodType)type, (Class)specialCaller);
    }
    
    @Override
    protected ReaderContext getParentContext()
    {
        // The parent comes from whatever handle cell 0 links to, so the first call here also pays
        // the linking cost.
        return resolveParent(this);
    }
    
    public static Object constantSite(Object target) {
        // A ConstantCallSite can never be retargeted; a target that is not a MethodHandle fails
        // the cast with ClassCastException.
        return new ConstantCallSite((java.lang.invoke.MethodHandle)target);
    }
    
    @Override
    protected BsonContextType getContextType()
    {
        // Delegates to the handle linked in cell 2.
        return resolveContextType(this);
    }
    
    protected ContextNode(JsonReader outer, ReaderContext parent, BsonContextType contextType)
    {
        super(outer, parent, contextType);
        this.outer = outer;
        // Runs on every construction, after outer is set, but the site in cell 3 is linked only
        // once; if that link failed, each later construction rethrows the stored error.
        init();
    }
    
    // Decodes the hex/Base64 descriptor, XORs it with the repeating key and links the described handle
    public static Object bootstrap(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        // Walks the encoded text two characters at a time; Math.min clips the last chunk at the
        // end of the string so substring never overruns.
        for (int i = (int)-298450164933170468L ^ 0x6adc; i < ((String)encoded).length(); i += 2) {
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + (0x6750 ^ 0x6752), ((String)encoded).length())), 0x30b8 ^ 0x30a8));
        }
        // The characters rebuilt from the hex pairs form Base64 text; malformed input makes the
        // decoder throw IllegalArgumentException.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        // The length of this table sets the period at which the XOR pattern repeats over the
        // decoded bytes.
        byte[] key = new byte[0x5643 ^ 0x5653];
        key[(int)1673347420622168703L ^ 0x2273] = (byte)(0xffffc494 ^ (int)-7990690446940554432L);
        key[(int)8167651878448938432L ^ 0x3dc1] = (byte)((int)3424759230513573693L ^ 0x6f5c);
        key[(int)1673549258315284361L ^ 0x3f87] = (byte)((int)-2369114848215689581L ^ 0x16b5);
        key[(int)-2556985883202922187L ^ 0x593c] = (byte)(0xfffffcae ^ (int)-5389267792711122133L);
        key[0x30ef ^ 0x30e0] = (byte)(0xffffdee0 ^ (int)1312972911136481602L);
        key[0x156a ^ (int)7809549514037007722L] = (byte)((int)-7474041576704936585L ^ 0x756b);
        key[0x90 ^ (int)-7228356760040374120L] = (byte)(0xffffdf81 ^ 0x2047);
        key[0x7dce ^ (int)-5099344293206655549L] = (byte)(0x650b ^ 0x6525);
        key[0x6ad0 ^ 0x6ad5] = (byte)(0xffffc65b ^ 0x39dd);
        key[(int)-7796670358815227475L ^ 0x41ae] = (byte)(0xffffd519 ^ (int)-7287992771787347218L);
        key[0xa91 ^ (int)-7729480328523281769L] = (byte)(0x11b0 ^ (int)-1177136865229139554L);
        key[(int)-7019924269203192690L ^ 0x484] = (byte)((int)-5977351418007239402L ^ 0x4504);
        key[0x57b5 ^ 0x57be] = (byte)(0x968 ^ 0x91a);
        key[0x49e2 ^ 0x49e0] = (byte)((int)-1356212417079516595L ^ 0x6206);
        key[0x45d1 ^ 0x45d5] = (byte)(0x1b7d ^ (int)-1356491134687241350L);
        for (int i = 0x7263 ^ 0x7263; i < decoded.length; ++i) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte)(decoded[i] ^ keyByte);
        }
        // Splits the plain text on a fixed separator with a limit and copies the pieces to a fixed
        // offset in parts; the two remaining slots then receive the caller's lookup and the
        // requested type, so resolveHandle gets every argument in one array.
        Object[] parts = new Object[0x62eb ^ (int)-2805785882596973843L];
        System.arraycopy(new String(plain).split("5VNzSMzN", 0x2643 ^ (int)4649627793880000071L), 0x5598 ^ 0x5598, parts, (int)-3297932531344576494L ^ 0x7012, 0x577d ^ (int)3773973194466154361L);
        parts[(int)491337760376912648L ^ 0x7b0c] = lookup;
        parts[0x985 ^ (int)2404628541216917888L] = type;
        return constantSite(resolveHandle(parts));
    }
    
    /**
     * Parses the kind code, loads the owner class and a special-caller class by name, and builds
     * the MethodType from a descriptor resolved with a named class's loader. It then adapts the
     * found handle with asType to the requested type, so Linkage.site's type check passes.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Catching Throwable only to rethrow it keeps each exception as it was; precise rethrow
        // lets the method still declare just these three checked types.
        try {
            return ((java.lang.invoke.MethodHandle)findHandle(Integer.parseInt((String)args[(int)7904147444336718261L ^ 0x71b6]), args[(int)7672088626167041832L ^ 0x4f2c], Class.forName((String)args[0x30bb ^ (int)-3854738946365837125L]), args[0x1086 ^ 0x1087], java.lang.invoke.MethodType.fromMethodDescriptorString((String)args[(int)2870269331873223439L ^ 0x530d], Class.forName(args[0x4f83 ^ (int)-3267633422561947769L].toString()).getClassLoader()), Class.forName(args[0x636e ^ 0x636a].toString()))).asType((java.lang.invoke.MethodType)args[0x7d15 ^ (int)-5065248081147036400L]);
        }
        catch (Throwable thrown) {
            throw thrown;
        }
    }
    
    protected ContextNode castParentContext()
    {
        // Throws ClassCastException if the linked target returns a ReaderContext that is not a
        // ContextNode.
        return (ContextNode)castParent(this);
    }
    
    private static ContextNode resolveParent(Object receiver) {
    	// Reads the cell without a lock; if two threads miss at once, both link, and keep makes
    	// them share the first stored result.
    	Linkage linked = Linkage.cells.get(0);
    	if (linked == null) {
    		try {
    			// Only LinkageError is caught here, but Linkage.site wraps every non-Error failure
    			// in BootstrapMethodError, which is a LinkageError, so those failures are cached
    			// too.
    			linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6351526c6d324c775432363137794a442b6d46706b697852424d64497957465039725569505a73654670644b4c7a476b537678675a36507851684f6d53306a575877346c67324c2b576a5751793267686d56526f696a55744a70496f366b7432702b7468474f51664365315455587648534c5a6854346e4b496b4c6b59576d534c46702b6f556e386655323879794e4837426b58", parentSignature()), null);
    		} catch (LinkageError error) {
    			linked = Linkage.keep(0, null, error);
    		}
    	}
    	try {
    		// invokeExact needs the static types to match parentSignature exactly: receiver typed
    		// as Object and the result cast to ContextNode; any other shape throws
    		// WrongMethodTypeException.
    		return (ContextNode)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    	} catch (Throwable thrown) {
    		// pass rethrows checked throwables unwrapped while the method keeps no throws clause.
    		throw Linkage.pass(thrown);
    	}
    }

    /**
     * Cell 1 holds the handle to bootstrap shared by cells 0, 2, 3 and 4.
     */
    private static MethodHandle bootstrapHandle() {
    	Linkage linked = Linkage.cells.get(1);
    	if (linked == null) {
    		try {
    			linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ContextNode.class, "bootstrap", bootstrapType()), null);
    		} catch (java.lang.ReflectiveOperationException error) {
    			// Reflective exceptions become LinkageErrors so they can be stored and rethrown
    			// like any other link failure.
    			linked = Linkage.keep(1, null, Linkage.failure(error));
    		} catch (LinkageError error) {
    			linked = Linkage.keep(1, null, error);
    		}
    	}
    	return (MethodHandle)linked.get();
    }

	/**
	 * Three Object parameters and an Object result, matching bootstrap's declared signature so
	 * findStatic can resolve it.
	 */
	private static MethodType bootstrapType() {
    	Class<?>[] parameters = {Object.class, Object.class, Object.class};
    	return MethodType.methodType(Object.class, parameters);
    }

	/**
	 * Must match the cast used in resolveParent, and Linkage.site compares it with the linked
	 * target's type.
	 */
	private static MethodType parentSignature() {
    	Class<?>[] parameters = {Object.class};
    	return MethodType.methodType(ContextNode.class, parameters);
    }

    private static BsonContextType resolveContextType(Object receiver) {
    	Linkage linked = Linkage.cells.get(2);
    	if (linked == null) {
    		try {
    			linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6351526c6d324c775432363137794a442b6d45576b697775424d64497957465039725569505a746846704973564232356664566a656f6a696477615851556a5765526b2f6f333732537a5751793267686d56526f696a55744a70496f366b7432702b7468474f5166436531544c6753344e386b6554346e4b5854326259526274553146377a444c515948715679476738356877516c43303d", contextTypeSignature()), null);
    		} catch (LinkageError error) {
    			linked = Linkage.keep(2, null, error);
    		}
    	}
    	try {
    		// The receiver is typed as Object and the result is cast to BsonContextType to satisfy
    		// contextTypeSignature under invokeExact.
    		return (BsonContextType)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    	} catch (Throwable thrown) {
    		throw Linkage.pass(thrown);
    	}
    }

	private static MethodType contextTypeSignature() {
    	Class<?>[] parameters = {Object.class};
    	return MethodType.methodType(BsonContextType.class, parameters);
    }

    /**
     * Takes no receiver, so the linked target runs without reference to the instance being built.
     */
    private static void init() {
    	Linkage linked = Linkage.cells.get(3);
    	if (linked == null) {
    		try {
    			linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6351526c6d324c775432363137794a442b6d45576b69777565376849746d4650397255695065526861653073564232356664566a656f69315854336b59576e744c4645457830697a65453638316c38496d67595039436b33425931557931524f3962306e", initSignature()), null);
    		} catch (LinkageError error) {
    			linked = Linkage.keep(3, null, error);
    		}
    	}
    	try {
    		((CallSite)linked.get()).getTarget().invokeExact();
    	} catch (Throwable thrown) {
    		throw Linkage.pass(thrown);
    	}
    }

	/**
	 * A void, no-argument type, checked against the target that cell 3 links.
	 */
	private static MethodType initSignature() {
    	Class<?>[] parameters = {};
    	return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 4 works the same way; its result is typed as ReaderContext and narrowed by
     * castParentContext.
     */
    private static ReaderContext castParent(Object receiver) {
    	Linkage linked = Linkage.cells.get(4);
    	if (linked == null) {
    		try {
    			linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6351526c6d324c775432363137794a442b6d45576b697775424d64497957465039725569505a746846704973564232356664566a656f6a696477614554315448636855496d476e795333697973455138726e317232464a4a59727471347746736f2f4e7a484b644546704d7a4c6e76484e386c684d496e4b5854336b4868627455793537787a6539473161492f30452f726d41556b43705865673d3d", castParentSignature()), null);
    		} catch (LinkageError error) {
    			linked = Linkage.keep(4, null, error);
    		}
    	}
    	try {
    		return (ReaderContext)((CallSite)linked.get()).getTarget().invokeExact(receiver);
    	} catch (Throwable thrown) {
    		throw Linkage.pass(thrown);
    	}
    }

    private static MethodType castParentSignature() {
    	Class<?>[] parameters = {Object.class};
    	return MethodType.methodType(ReaderContext.class, parameters);
    }
    
    // Lazily linked call sites, one cell per site; a failed link is cached and rethrown
    private static final class Linkage {
    	
    	Linkage(Object value, LinkageError error) {
    		this.value = value;
    		this.error = error;
    	}
    	
    	/**
    	 * Five slots, indices 0 to 4, one per site used above; an index outside that range throws
    	 * IndexOutOfBoundsException.
    	 */
    	static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
    	
    	final Object value;
    	final LinkageError error;
    	
    	/**
    	 * compareAndSet installs only into an empty cell. Example: thread A stores site X, thread
    	 * B links Y, B's CAS fails, and B returns X, so every caller sees one result.
    	 */
    	static Linkage keep(int index, Object value, LinkageError error) {
    		cells.compareAndSet(index, null, new Linkage(value, error));
    		return cells.get(index);
    	}
    	
    	Object get() {
    		// A stored failure is rethrown on every call as the same error instance.
    		if(error != null) throw error;
    		return value;
    	}
    	
    	/**
    	 * The arguments are lookup, encoded string and expected type, so arguments[2] is the type
    	 * the target must have. Errors pass through as they are; any other throwable is wrapped in
    	 * BootstrapMethodError.
    	 */
    	static Object site(MethodHandle bootstrap, Object... arguments) {
    		try {
    			Object made = bootstrap.invokeWithArguments(arguments);
    			if (!(made instanceof CallSite)) throw new ClassCastException();
    			if (!(((CallSite)made).getTarget().type().equals(arguments[2]))) throw new WrongMethodTypeException();
    			return made;
    		} catch(Error error) {
    			throw error;
    		} catch (Throwable thrown) {
    			throw new BootstrapMethodError(thrown);
    		}
    	}
    	
    	static Object constant(MethodHandle bootstrap, Object... arguments) {
    		try {
    			if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
    			return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
    		} catch(Error error) {
    			throw error;
    		} catch (Throwable thrown) {
    			throw new BootstrapMethodError(thrown);
    		}
    	}
    	
    	/**
    	 * If the cause is already a LinkageError it is returned as is. Otherwise the base
    	 * IncompatibleClassChangeError is replaced by a more specific type. Example: a
    	 * NoSuchMethodException with no cause becomes a NoSuchMethodError whose cause is that
    	 * exception.
    	 */
    	static LinkageError failure(ReflectiveOperationException thrown) {
    		if (thrown.getCause() instanceof LinkageError) return (LinkageError)thrown.getCause();
    		LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
    		if (thrown instanceof IllegalAccessException) {
    			error = new IllegalAccessError(thrown.getMessage());
    		}
    		if (thrown instanceof NoSuchMethodException) {
    			error = new NoSuchMethodError(thrown.getMessage());
    		}
    		if (thrown instanceof NoSuchFieldException) {
    			error = new NoSuchFieldError(thrown.getMessage());
    		}
    		error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
    		return error;
    	}
    	
    	/**
    	 * The cast to T is erased, so t is thrown as is, checked or not; the RuntimeException
    	 * return type only lets callers write throw in front, and nothing is ever returned.
    	 */
    	static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
    		throw (T)t;
    	}
    	
    }
    
}
