/*
 * Holds a fixed name and BsonValue pair and defines equals and hashCode over them, but every read,
 * comparison and hash inside those two methods runs through a method handle linked at run time
 * rather than a direct call. Each dynamic helper links its call site on first use: bootstrapHandle
 * supplies a handle to O0OO0O000OOO, which turns the helper's payload into lookup parts, resolves
 * a handle through O0OO0O00O000 and O0OO0O000OO0, and wraps it in a ConstantCallSite. Linkage.site
 * checks that result, and Linkage.keep stores either the site or the LinkageError in a shared
 * 19-cell array, one cell per helper. Later calls reuse the cell, so a failed link throws the same
 * error again instead of retrying.
 */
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

public class BsonElement {

    /**
     * Both fields are final and set only by the constructor; either may be null, which hashCode
     * and equals handle in separate branches.
     */
    private final BsonValue value;
    private final String name;

    @Override
	public int hashCode() {
		// The null test and the hashed value come from two helpers with identical payloads (cells
		// 0 and 3), so they link to the same target but each links separately on its first call; a
		// null result gives a fixed seed instead of calling dynamicInt1.
		int hash = dynamicString0(this) != null ? dynamicInt1(dynamicString2(this)) : (int) -3305184162717078708L ^ 0x6b4c;
		// The seed is scaled by a constant factor and the second part is added; 0x785b ^ 0x785b is
		// 0, so a null value part adds nothing, and int overflow simply wraps.
		hash = ((int) 7111593585857790897L ^ 0x3ae) * hash + (dynamicValue3(this) != null ? dynamicInt4(dynamicValue5(this)) : 0x785b ^ 0x785b);
		return hash;
	}

	public String getName() {
        return name;
    }

    /**
     * No null checks here; nulls are accepted and handled later by the null-safe branches of
     * equals and hashCode.
     */
    public BsonElement(String name, BsonValue value) {
        this.name = name;
        this.value = value;
    }

    @Override
	public boolean equals(Object other) {
		// Identity shortcut: 0xb1 ^ 0xb0 is 1, so this returns true without linking any helper.
		if (this == other) {
			return (0xb1 ^ 0xb0) != 0;
		}
		// 0x115c ^ 0x115c is 0, so null or a different runtime class gives false; since the
		// runtime classes are compared, an instance of a subclass is never equal to a plain
		// BsonElement.
		if (other == null || dynamicClass6(this) != dynamicClass7(other)) {
			return (0x115c ^ 0x115c) != 0;
		}
		// The cast cannot fail because the runtime classes were just found to be identical.
		BsonElement that = (BsonElement) other;
		// Null-safe comparison of the string parts: if this side is non-null the two-argument
		// helper decides, otherwise the other side must also be null to continue.
		if (dynamicString8(this) != null ? !dynamicBoolean9(dynamicString10(this), dynamicString11(that)) : dynamicString12(that) != null) {
			return ((int) 256197612409994182L ^ 0x3bc6) != 0;
		}
		// Same null-safe pattern for the BsonValue parts; 0x1712 ^ 0x1712 is 0, so a mismatch
		// returns false.
		if (dynamicValue13(this) != null ? !dynamicBoolean14(dynamicValue15(this), dynamicValue16(that)) : dynamicValue17(that) != null) {
			return (0x1712 ^ 0x1712) != 0;
		}
		// Reached only when the class, string and value checks have all passed.
		return ((int) 7354656402297603807L ^ 0x46de) != 0;
	}

    public BsonValue getValue() {
        return value;
    }

/**
 * A ConstantCallSite fixes its target once created, so a linked helper keeps calling the same
 * handle for the life of the class.
 */
public static Object O0OO0O000O0O(final Object handleObject)  {
return new ConstantCallSite((MethodHandle) handleObject);
}

    /**
     * Bootstrap for the call sites below: the payload is hex text of Base64 data,
     * XOR-masked with a repeating key, that splits into the parts of a method reference.
     */
    public static Object O0OO0O000OOO(final Object lookupObject,
                                   final Object encodedPart,
                                   final Object callerTypeObject)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // Each pass reads the next pair of characters, clipped by Math.min so an odd trailing
        // character is parsed alone, in radix 0x5fe7 ^ 0x5ff7, which is 16.
        final StringBuilder builder = new StringBuilder();
        for (int index = (int) 2418952119710134728L ^ 0x31c8; index < ((String) encodedPart).length(); index += 2) {
            builder.append((char) Integer.parseInt(((String) encodedPart).substring(index,
                    Math.min(index + ((int) -5576451585686365632L ^ 0x1a42), ((String) encodedPart).length())),
                    0x5fe7 ^ 0x5ff7));
        }
        // Malformed Base64 throws IllegalArgumentException, which Linkage.site turns into a
        // BootstrapMethodError.
        final byte[] data = Base64.getDecoder().decode(builder.toString());
        final byte[] decoded = new byte[data.length];
        // Key bytes are taken as ISO-8859-1, so each character becomes exactly one byte.
        final byte[] codedOnes = "STRING_KEY_PLACEHOLDER".getBytes(StandardCharsets.ISO_8859_1);
        for (int start = (int) -2886078350575524800L ^ 0x2440; start < data.length; start++) {
            final int position = start;
            // The key repeats: with a key of n bytes, data byte n + 2 is masked by key byte 2.
            final int remainder = position % codedOnes.length;
            final byte codedOne = codedOnes[remainder];
            final byte encoded = data[position];
            final int old = encoded;
            final int others = codedOne;
            final int newByte = old ^ others;
            decoded[position] = (byte) newByte;
        }
        final Object[] classes = new Object[(int) -8374883848617435029L ^ 0x606d];
        // The split limit is 0x7ff6 ^ 0x7ff2, which is 4, so at most four pieces come out and the
        // last one keeps any further separators.
        System.arraycopy(new String(decoded).split("T9WQCwqq", 0x7ff6 ^ 0x7ff2), 0x5045 ^ (int) -3673886579429978043L,
                classes, 0x435e ^ (int) 183850778094486366L, (int) -2490662057620256650L ^ 0x4872);
        // The lookup and caller type are placed after the copy so the arraycopy cannot overwrite
        // them.
        classes[0x590f ^ (int) 2975641488282638603L] = lookupObject;
        classes[(int) 5947177198283675443L ^ 0x5736] = callerTypeObject;
        // Resolution and wrapping are kept apart: O0OO0O00O000 produces the adapted handle and
        // O0OO0O000O0O turns it into a call site.
        MethodHandle resolvedHandle = (MethodHandle) O0OO0O00O000(classes);
        return O0OO0O000O0O(resolvedHandle);
	}

    // Picks a static, virtual or special lookup by the given kind code.
    public static Object O0OO0O000OO0(final Object invocationObject,
                                          final Object lookupObject,
                                          final Object referenceObject,
                                          final Object methodNameObject,
                                          final Object methodTypeObject,
                                          final Object specialObject)
            throws IllegalAccessException, NoSuchMethodException {
		// Kind code 0x279b ^ 0x24c9, which is 850, selects a static lookup.
		if (((Integer) invocationObject).intValue() == (0x279b ^ 0x24c9)) {
			return ((MethodHandles.Lookup) lookupObject).findStatic((Class) referenceObject, (String) methodNameObject, (MethodType) methodTypeObject);
		}
		// Kind code 0x40a9 ^ 0x73aa, which is 13059, selects a virtual lookup.
		if (((Integer) invocationObject).intValue() == (0x40a9 ^ 0x73aa)) {
			return ((MethodHandles.Lookup) lookupObject).findVirtual((Class) referenceObject, (String) methodNameObject, (MethodType) methodTypeObject);
		}
		// Any other code falls through to findSpecial, which uses specialObject as the caller
		// class for the special invocation.
		return ((MethodHandles.Lookup) lookupObject).findSpecial((Class) referenceObject, (String) methodNameObject, (MethodType) methodTypeObject, (Class) specialObject);
	}

    public static Object O0OO0O00O000(final Object[] classes)
			throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
		try {
            // The kind comes from slot 3 and the descriptor from slot 2, resolved with the class
            // loader of the class named in slot 4, which also serves as the special caller; asType
            // then adapts the handle to the caller's requested type so invokeExact in the helpers
            // matches exactly.
            return ((MethodHandle) O0OO0O000OO0(Integer.parseInt((String) classes[0x29ab ^ 0x29a8]),
					classes[0x5b94 ^ (int) 4143884464084245392L], Class.forName((String) classes[0x582a ^ (int) 1297296314865834026L]), classes[(int) -1692204654923846687L ^ 0x6be0],
                    MethodType.fromMethodDescriptorString((String) classes[0x33c8 ^ 0x33ca],
                            Class.forName(classes[0x44a2 ^ 0x44a6].toString()).getClassLoader()),
                    Class.forName(classes[0x599e ^ 0x599a].toString()))).asType((MethodType) classes[0xbb3 ^ (int) 1780497096491666358L]);
		} catch (final Throwable throwable) {
			// Any failure is rethrown unchanged; Linkage.site later wraps non-Error throwables in
			// BootstrapMethodError.
			throw throwable;
		}
	}

/**
 * Per-site cache cell holding a linked value or the error raised while linking it.
 */
private static final class Linkage {
    /**
     * Nineteen cells: cell 1 holds the bootstrap handle and cells 0 and 2 to 18 each hold one
     * helper's call site.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(19);
    final Object value;
    /**
     * A cell carries either a linked value or the error from linking it, and get decides which one
     * the caller sees.
     */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
        this.value = value;
        this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
        // compareAndSet installs only into an empty cell, so when threads race on a first call
        // every thread ends up with the one stored first, and a stored error is never replaced.
        cells.compareAndSet(cell, null, new Linkage(value, error));
        return cells.get(cell);
    }

    Object get() {
        // The same error instance is thrown on every later use of a failed cell.
        if (error != null) {
            throw error;
        }
        return value;
    }

    static Object site(MethodHandle handle, Object... args) {
        try {
            // The arguments are the lookup, the encoded payload and the requested MethodType, in
            // that order, matching the bootstrap's three parameters.
            Object result = handle.invokeWithArguments(args);
            if (!(result instanceof CallSite)) {
                throw new ClassCastException();
            }
            // args[2] is the requested type; the target must match it exactly because the helpers
            // call it with invokeExact.
            if (!((CallSite) result).getTarget().type().equals(args[2])) {
                throw new WrongMethodTypeException();
            }
            return result;
        } catch (Error error) {
            throw error;
        } catch (Throwable throwable) {
            throw new BootstrapMethodError(throwable);
        }
    }

    static Object constant(MethodHandle handle, Object... args) {
        try {
            // The handle must take a Lookup first and at least two parameters, or linking fails at
            // once.
            if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                throw new BootstrapMethodError();
            }
            // Passing the result through identity for the class in args[2] makes invoke cast it to
            // that class, so a value of the wrong type fails here.
            return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
        } catch (Error error) {
            throw error;
        } catch (Throwable throwable) {
            throw new BootstrapMethodError(throwable);
        }
    }

    /**
     * Maps reflective exceptions to their linkage counterparts, for example NoSuchMethodException
     * to NoSuchMethodError with the same message; a cause that is already a LinkageError is
     * returned as is.
     */
    static LinkageError failure(ReflectiveOperationException original) {
        if (original.getCause() instanceof LinkageError) {
            return (LinkageError) original.getCause();
        }
        // IncompatibleClassChangeError is the default for any reflective exception not matched
        // below.
        LinkageError linkageError = new IncompatibleClassChangeError(original.getMessage());
        if (original instanceof IllegalAccessException) {
            linkageError = new IllegalAccessError(original.getMessage());
        }
        if (original instanceof NoSuchMethodException) {
            linkageError = new NoSuchMethodError(original.getMessage());
        }
        if (original instanceof NoSuchFieldException) {
            linkageError = new NoSuchFieldError(original.getMessage());
        }
        // The new error's cause is the original cause if there is one, else the original exception
        // itself.
        linkageError.initCause(original.getCause() == null ? original : original.getCause());
        return linkageError;
    }

    /**
     * The unchecked cast is erased, so any throwable, checked or not, is rethrown as is; the
     * return type lets callers write throw Linkage.pass(...) so the compiler sees that branch end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
/**
 * Every dynamic helper follows this pattern: read its cell, link and store on a miss, then call
 * the site's target with the helper's exact signature.
 */
private static String dynamicString0(Object argument) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
    // MethodHandles.lookup() here carries this class's full access, so the resolved target may be
    // a private member of BsonElement.
    linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f726973697059544b314239773631585236364759614c6834714f49504478634e2f7631626e48436f6d53686f4b574932516c7a616b6e553433466e334d49673576413d", stringFromObjectType()), null);
}
catch (LinkageError error) {
	// A BootstrapMethodError from Linkage.site is a LinkageError, so failed bootstraps are cached
	// here too.
	linked = Linkage.keep(0, null, error);
}
		}
		try {
    // invokeExact needs the target type to be exactly String(Object), which Linkage.site has
    // already checked.
    return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    // Linkage.pass rethrows the target's exception unwrapped, checked ones included.
    throw Linkage.pass(throwable);
}
}
/**
 * The bootstrap handle is shared by all helpers and cached once in cell 1.
 */
private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
    // The lookup type must match O0OO0O000OOO's signature exactly, three Object parameters
    // returning Object, or findStatic fails.
    linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BsonElement.class, "O0OO0O000OOO", bootstrapType()), null);
} catch (ReflectiveOperationException error) {
	// Reflective failures are first turned into LinkageErrors so the cell always holds that error
	// type.
	linked = Linkage.keep(1, null, Linkage.failure(error));
} catch (LinkageError error) {
	linked = Linkage.keep(1, null, error);
}
		}
		return (MethodHandle) linked.get();
}
private static MethodType bootstrapType() {
	// Built on each call rather than kept in a field; it is used only when cell 1 is empty.
	return MethodType.methodType(Object.class, new Class[] { Object.class, Object.class, Object.class });
}

private static MethodType stringFromObjectType() {
	// Each type-builder gives the exact signature its helper passes to invokeExact, so the two
	// must change together.
	return MethodType.methodType(String.class, new Class[] { Object.class });
}
private static int dynamicInt1(Object argument) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
    // Cell 2 with an int(Object) site; its result becomes the string part of hashCode.
    linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "664979486366326c716f474663786c4a617637365a304c55706b475176727165696a77355656763438475643314b5a426b4c36366e73703041326b68774d5644595a7941496544352f74593d", intFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(2, null, error);
}
		}
		try {
    return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}

private static MethodType intFromObjectType() {
	return MethodType.methodType(int.class, new Class[] { Object.class });
}
/**
 * Cell 3 shares its payload with cells 0, 9, 11, 12 and 13, so all six resolve the same target,
 * each on its own first call.
 */
private static String dynamicString2(Object argument) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
    linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f726973697059544b314239773631585236364759614c6834714f49504478634e2f7631626e48436f6d53686f4b574932516c7a616b6e553433466e334d49673576413d", stringFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(3, null, error);
}
		}
		try {
    return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static BsonValue dynamicValue3(Object argument) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
    // Cell 4 shares its payload with the other value helpers, cells 6 and 14 to 18.
    linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f7269736970594c4b31467438734135516279795a364b34343861754d43385364504c69595869656d794469356f54663068494663696a597044425a31715570684a69496d4a4d736577346f6f71303d", valueFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(4, null, error);
}
		}
		try {
    return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}

private static MethodType valueFromObjectType() {
	return MethodType.methodType(BsonValue.class, new Class[] { Object.class });
}
private static int dynamicInt4(Object argument) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
    // Cell 5 has a different payload from cell 2, though both produce int(Object) sites.
    linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "664979486366326c716f47466377566663764c3364454c55706b475176727165696a77355656763438475643314b5a426b4c36366e73703041326b68774d5644595a7941496544352f74593d", intFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(5, null, error);
}
		}
		try {
    return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static BsonValue dynamicValue5(Object argument) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
    linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f7269736970594c4b31467438734135516279795a364b34343861754d43385364504c69595869656d794469356f54663068494663696a597044425a31715570684a69496d4a4d736577346f6f71303d", valueFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(6, null, error);
}
		}
		try {
    return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static Class dynamicClass6(Object argument) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
    // Cells 7 and 8 carry the same payload; equals compares the Class objects they return by
    // reference.
    linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "664979486366326c716f47466377566663764c3364454c55706b4751767271656854672b666e543235334e43314b5a426b4c36366e737030426c643534665576656f7966642f794b703436524c6e46704963444651324763674348672b663757", classFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(7, null, error);
}
		}
		try {
    return (Class) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}

private static MethodType classFromObjectType() {
	return MethodType.methodType(Class.class, new Class[] { Object.class });
}
private static Class dynamicClass7(Object argument) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
    linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "664979486366326c716f47466377566663764c3364454c55706b4751767271656854672b666e543235334e43314b5a426b4c36366e737030426c643534665576656f7966642f794b703436524c6e46704963444651324763674348672b663757", classFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(8, null, error);
}
		}
		try {
    return (Class) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static String dynamicString8(Object argument) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
    linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f726973697059544b314239773631585236364759614c6834714f49504478634e2f7631626e48436f6d53686f4b574932516c7a616b6e553433466e334d49673576413d", stringFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(9, null, error);
}
		}
		try {
    return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static boolean dynamicBoolean9(Object first, Object second) {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
    // Cell 10 links a two-argument boolean site used to compare the string parts in equals.
    linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "664979486366326c716f474663786c4a617637365a304c55706b4751767271656879772f5848546b77446c42764c4a6e6f726a6a6f346738504677332b2f567563634b2b63726d73714a765a644242704963444651324763674348672b663757", booleanFromTwoObjectsType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(10, null, error);
}
		}
		try {
    return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}

private static MethodType booleanFromTwoObjectsType() {
	// Both parameters are Object, matching the two arguments that invokeExact passes in
	// dynamicBoolean9 and dynamicBoolean14.
	return MethodType.methodType(boolean.class, new Class[] {Object.class, Object.class});
}
private static String dynamicString10(Object argument) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
    // Cell 11 reads from this side of the string comparison in equals.
    linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f726973697059544b314239773631585236364759614c6834714f49504478634e2f7631626e48436f6d53686f4b574932516c7a616b6e553433466e334d49673576413d", stringFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(11, null, error);
}
		}
		try {
    return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static String dynamicString11(Object argument) {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
    // Cell 12 reads from the other element in the string comparison.
    linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f726973697059544b314239773631585236364759614c6834714f49504478634e2f7631626e48436f6d53686f4b574932516c7a616b6e553433466e334d49673576413d", stringFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(12, null, error);
}
		}
		try {
    return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static String dynamicString12(Object argument) {
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
    // Cell 13 is used only when this side's string part is null, to check that the other side's is
    // null too.
    linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f726973697059544b314239773631585236364759614c6834714f49504478634e2f7631626e48436f6d53686f4b574932516c7a616b6e553433466e334d49673576413d", stringFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(13, null, error);
}
		}
		try {
    return (String) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static BsonValue dynamicValue13(Object argument) {
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
    linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f7269736970594c4b31467438734135516279795a364b34343861754d43385364504c69595869656d794469356f54663068494663696a597044425a31715570684a69496d4a4d736577346f6f71303d", valueFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(14, null, error);
}
		}
		try {
    return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static boolean dynamicBoolean14(Object first, Object second) {
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
    // Cell 15 links the two-argument boolean site for the value comparison, with a different
    // payload from cell 10.
    linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "664979486366326c716f47466377566663764c3364454c55706b4751767271656879772f5848546b77446c42764c4a6e6f726a6a6f346738504677332b2f567563634b2b63726d73714a765a644242704963444651324763674348672b663757", booleanFromTwoObjectsType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(15, null, error);
}
		}
		try {
    return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(first, second);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static BsonValue dynamicValue15(Object argument) {
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
    // Cell 16 supplies this side's value part for the comparison in equals.
    linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f7269736970594c4b31467438734135516279795a364b34343861754d43385364504c69595869656d794469356f54663068494663696a597044425a31715570684a69496d4a4d736577346f6f71303d", valueFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(16, null, error);
}
		}
		try {
    return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static BsonValue dynamicValue16(Object argument) {
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
    // Cell 17 supplies the other element's value part.
    linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f7269736970594c4b31467438734135516279795a364b34343861754d43385364504c69595869656d794469356f54663068494663696a597044425a31715570684a69496d4a4d736577346f6f71303d", valueFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(17, null, error);
}
		}
		try {
    return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
private static BsonValue dynamicValue17(Object argument) {
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
    // Cell 18 is used only when this side's value part is null, to check that the other side's is
    // null too.
    linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "65346a66664c612f716f47524e336f4d4e746a6254316d69766c2b6368767666306d31364453696e77446c42764c4a6e6f7269736970594c4b31467438734135516279795a364b34343861754d43385364504c69595869656d794469356f54663068494663696a597044425a31715570684a69496d4a4d736577346f6f71303d", valueFromObjectType()), null);
}
catch (LinkageError error) {
	linked = Linkage.keep(18, null, error);
}
		}
		try {
    return (BsonValue) ((CallSite) linked.get()).getTarget().invokeExact(argument);
} catch (Throwable throwable) {
    throw Linkage.pass(throwable);
}
}
}
