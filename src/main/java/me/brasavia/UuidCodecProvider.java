/*
 * Supplies a UUID codec built with the representation fixed at construction, and answers null for
 * any other class. The constructor stores the representation and then calls init, whose
 * no-argument target is linked lazily into cell 0. That site is built by passing an encoded
 * descriptor to OO0OO00OOOO through the handle kept in cell 1; it decodes the descriptor, resolves
 * the method through resolveHandle and findHandle, and wraps it with constantSite. A failed link
 * is stored and rethrown by every later construction.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class UuidCodecProvider implements CodecProvider
{
    
    /**
     * Passed to each UuidCodec that get creates.
     */
    private final UuidRepresentation uuidRepresentation;
    
    /**
     * Resolves the handle from the parts array, then adapts it with asType to the requested type;
     * Throwable is caught only to be rethrown unchanged.
     */
    public static Object resolveHandle(Object[] args) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        try {
            return ((java.lang.invoke.MethodHandle)findHandle(Integer.parseInt((String)args[0x5991 ^ (int)-2061657196264924782L]), args[0x7824 ^ 0x7820], Class.forName((String)args[0xddd ^ (int)-8829421547518161443L]), args[(int)-2441548762993117281L ^ 0x379e], java.lang.invoke.MethodType.fromMethodDescriptorString((String)args[0x3c ^ 0x3e], Class.forName(args[0x7727 ^ 0x7723].toString()).getClassLoader()), Class.forName(args[(int)-6360987461778117769L ^ 0x6b73].toString()))).asType((java.lang.invoke.MethodType)args[0x726a ^ (int)1597853981596480111L]);
        }
        catch (Throwable thrown) {
            throw thrown;
        }
    }
    
    public UuidCodecProvider(final UuidRepresentation uuidRepresentation) {
        super();
        this.uuidRepresentation = uuidRepresentation;
        // Runs after the field is set; the link happens on the first construction only.
        init();
    }
    @Override
    public <T> Codec<T> get(final Class<T> clazz, final BsonCodecRegistry registry) {
        // Matches only UUID.class itself, which cannot be subclassed; each match creates a new
        // codec, and the unchecked cast holds because T is UUID here.
        if (clazz == UUID.class) {
            return (Codec<T>)new UuidCodec(this.uuidRepresentation);
        }
        return null;
    }
    
    public static Object constantSite(Object target) {
        // Fixes the handle as a call site target that cannot be changed later.
        return new ConstantCallSite((MethodHandle)target);
    }
    
    /**
     * Any kind other than the two fixed codes falls through to findSpecial with specialCaller as
     * the calling class.
     */
    public static Object findHandle(Object kind, Object lookup, Object owner, Object name, Object type, Object specialCaller) throws IllegalAccessException, NoSuchMethodException {
        return (int)kind == ((int)-5358283164198353803L ^ 0x4728) ? ((java.lang.invoke.MethodHandles.Lookup)lookup).findStatic((Class)owner, (String)name, (java.lang.invoke.MethodType)type) : (int)kind == ((int)-6991640101377787801L ^ 0x7c01) ? ((java.lang.invoke.MethodHandles.Lookup)lookup).findVirtual((Class)owner, (String)name, (java.lang.invoke.MethodType)type) : ((java.lang.invoke.MethodHandles.Lookup)lookup).findSpecial((Class)owner, (String)name, (java.lang.invoke.MethodType)type, (Class)specialCaller);
    }
    
    // Decodes the hex/Base64 descriptor, XORs it with the repeating key and links the described handle
    public static Object OO0OO00OOOO(Object lookup, Object encoded, Object type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        StringBuilder builder = new StringBuilder();
        for (int i = (int)5997158497211397244L ^ 0x347c; i < ((String)encoded).length(); i += 2) {
            // Reads two characters at a time; Math.min clips the final chunk at the string end.
            builder.append((char)Integer.parseInt(((String)encoded).substring(i, Math.min(i + ((int)-8033576928046720665L ^ 0x5965), ((String)encoded).length())), (int)9062973682866987019L ^ 0x201b));
        }
        // Invalid Base64 makes the decoder throw IllegalArgumentException.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        byte[] plain = new byte[decoded.length];
        byte[] key = new byte[0x6a96 ^ (int)-668522405630547322L];
        key[0x753f ^ (int)-2669016862418766544L] = (byte)(0xece ^ (int)8973645917957656220L);
        key[(int)-3425814538337894431L ^ 0x3feb] = (byte)((int)-692609900781474893L ^ 0xffff9449);
        key[0x7e57 ^ 0x7e59] = (byte)(0xffff80ff ^ (int)5458147063705403228L);
        key[0x139 ^ 0x13b] = (byte)(0xffffb83c ^ (int)-7416571031634032737L);
        key[0x3001 ^ (int)-5878870193026879487L] = (byte)((int)8661119865295235458L ^ 0x69be);
        key[(int)7535382007568663256L ^ 0x2dc] = (byte)((int)-1563519467571377398L ^ 0xfffff4e8);
        key[(int)2509649794503288812L ^ 0x27e7] = (byte)((int)-2071184713627715681L ^ 0x379c);
        key[0x738e ^ (int)7692191044502320003L] = (byte)(0x4671 ^ (int)-4519892611577657765L);
        key[0x812 ^ (int)-6077208321012529135L] = (byte)((int)-2047988673298820061L ^ 0x143f);
        key[0x69b7 ^ 0x69b0] = (byte)((int)-4861901080696445731L ^ 0xffffdb13);
        key[0x6c49 ^ 0x6c40] = (byte)(0x5f73 ^ 0x5f65);
        key[(int)2972423986547281863L ^ 0x4fcf] = (byte)(0xffffeccc ^ 0x1362);
        key[(int)1254732660681501549L ^ 0x6b6c] = (byte)((int)-6691516651545789057L ^ 0xffff82e5);
        key[0x784c ^ 0x784a] = (byte)((int)3348457525887379569L ^ 0xffffd7d9);
        key[(int)-7302765994701729732L ^ 0x5039] = (byte)((int)-759152791171096404L ^ 0x20b8);
        for (int i = 0x7b2b ^ (int)2777151778016230187L; i < decoded.length; ++i) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte)(decoded[i] ^ keyByte);
        }
        // Split pieces fill parts from a fixed offset; lookup and type then go into their own
        // slots before resolveHandle runs.
        Object[] parts = new Object[0x72a0 ^ 0x72a6];
        System.arraycopy(new String(plain).split("E9UhGKKy", 0x1069 ^ (int)1936067894353858669L), 0x2c49 ^ 0x2c49, parts, (int)-3380897413874037900L ^ 0x4b74, 0x2c70 ^ (int)-3332286200923804556L);
        parts[0x3e52 ^ 0x3e56] = lookup;
        parts[0x73b4 ^ (int)6061260033700688817L] = type;
        return constantSite(resolveHandle(parts));
    }
    
    private static void init() {
        // An unlocked read; racing threads may both link, but keep makes them share the first
        // stored result.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Only LinkageError is caught; site wraps other non-Error failures in
                // BootstrapMethodError, so those failures are cached as well.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "55662b4e6349646979614464664d6f794c6d575459677a566b314f744a4f65426e69624b5444426c3742304d3335704a696c506a6864636d745577775a657764444b72734c4b31526b5a76475562464965514b4b42486d6a396e536c582b4f336c69444c", initSignature()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }
    
    /**
     * Cell 1 caches the handle to OO0OO00OOOO; reflective failures are converted by failure so
     * they can be cached.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(UuidCodecProvider.class, "OO0OO00OOOO", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    /**
     * Must match the parameter and return types of OO0OO00OOOO for findStatic to succeed.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = { Object.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }
    
    /**
     * Compared by site with the target's type; invokeExact in init needs the same void,
     * no-argument shape.
     */
    private static MethodType initSignature() {
    	Class<?>[] parameters = {};
    	return MethodType.methodType(Void.TYPE, parameters);
    }
    
    // Lazily linked call sites, one cell per site; a failed link is cached and rethrown
    private final static class Linkage {
    	
    	Linkage(Object value, LinkageError error) {
    		this.value = value;
    		this.error = error;
    	}
    	
    	static final AtomicReferenceArray<Linkage> cells;
    	
    	final Object value;
    	final LinkageError error;
    	
    	static {
    		// Two slots, for the init site and the bootstrap handle.
    		cells = new AtomicReferenceArray<>(2);
    	}
    	
    	/**
    	 * The first Linkage stored wins; later callers get that one and discard their own.
    	 */
    	static Linkage keep(int index, Object value, LinkageError error) {
    		cells.compareAndSet(index, null, new Linkage(value, error));
    		return cells.get(index);
    	}
    	
    	Object get() {
    		// Rethrows the cached failure on every use.
    		if (error != null) throw error;
    		return value;
    	}
    	
    	/**
    	 * arguments[2] is the expected MethodType; a non-CallSite result or a target of another
    	 * type is rejected, and the rejection is wrapped in BootstrapMethodError.
    	 */
    	static Object site(MethodHandle bootstrap, Object... arguments) {
    		try {
    			final Object made = bootstrap.invokeWithArguments(arguments);
    			if (!(made instanceof CallSite)) throw new ClassCastException();
    			if (!(((CallSite) made).getTarget().type().equals(arguments[2]))) throw new WrongMethodTypeException();
    			return made;
    		}
    		catch (Error error) {
    			throw error;
    		}
    		catch (Throwable thrown) {
    			throw new BootstrapMethodError(thrown);
    		}
    	}
    	
    	static Object constant(MethodHandle bootstrap, Object... arguments) {
    		try {
    			if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
    				throw new BootstrapMethodError();
    			}
    			return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
    		}
    		catch (Error error) {
    			throw error;
    		}
    		catch (Throwable thrown) {
    			throw new BootstrapMethodError(thrown);
    		}
    	}
    	
    	/**
    	 * Returns an existing LinkageError cause directly, otherwise picks the most specific error
    	 * for the exception type and chains the original exception or its cause.
    	 */
    	static LinkageError failure(final ReflectiveOperationException thrown) {
    		if (thrown.getCause() instanceof LinkageError) {
    			return (LinkageError)thrown.getCause();
    		}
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
    	 * Erasure makes the cast a no-op, so checked throwables escape without wrapping; the
    	 * return type exists only so callers can write throw.
    	 */
    	static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
    		throw (T)t;
    	}
    	
    }
    
}
