/*
 * Serves a command that reports stored logs for a player named in its arguments, and offers online
 * player names for tab completion. The constructor, tabComplete, execute and the _getLogs chain
 * route their method calls through private static wrappers. Each wrapper links a CallSite once
 * into its own slot of Linkage.cells, using the handle from bootstrapHandle, and then calls its
 * target with invokeExact. O00OOO0OO00OOOO0 turns a call-site name into call data, bootstrap and
 * resolveHandle turn that data into a MethodHandle, and toConstantCallSite fixes it in a
 * ConstantCallSite. OOO0OOOOOOO000 decodes ENCODED_STRINGS entries on first request and caches
 * them in DECODED_STRINGS.
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Keeps no instance fields. The string arrays and the Linkage cell table are static, so a call
 * site linked while serving one instance is reused by every other instance and by the static
 * lambdas.
 */
public class LogsCommand extends AbstractCommand {

    /**
     * Builds the command from a name looked up through asString12 on MessageKey.LOGS_COMMAND, then
     * sets a flag and a usage text. Both setters receive this as their first argument because the
     * wrappers are static and take the receiver explicitly.
     */
    public LogsCommand() {
        super(asString12(MessageKey.LOGS_COMMAND));
        // The boolean comes from comparing a constant XOR expression with zero, so it is the same
        // on every construction. setFlag links slot 65 with type (Object, boolean) void.
        setFlag(this, ((int) 8392131453730702747L ^ 0x459a) != 0);
        // The usage text is built from the inside out. A new StringBuilder gets ChatColor.RED,
        // then the text from decode7, then asString14 of this command, then the text from decode8.
        // asString13 then turns the builder into the String handed to setUsage. Reordering the
        // nested calls reorders the pieces of the message.
        setUsage(this,
                asString13(appendString5(appendString6(appendString7(appendObject5(new StringBuilder(), ChatColor.RED),
                        decode7((int) 4232198586646925732L ^ 0x14fee60f, 0x49b23844 ^ 0x2b7e)), asString14(this)),
                        decode8(0x478199f9 ^ 0x6e51, (int) 5343964142665483134L ^ 0x297ff857))));
    }

    /**
     * Collects suggestions from every element the server collection yields, keeping the text of
     * those for which isPlayerAllowed returns true. The sender is used only to reach the server
     * and, when it is a player, as the viewer passed to the filter; alias is not read.
     */
    public List<String> tabComplete(final CommandSender sender, final String alias, final String[] args) {
        // Consoles and other non-player senders give null here, so isPlayerAllowed has to accept a
        // null second argument.
        final Player p = sender instanceof Player ? (Player) sender : null;
        final List<String> list = new ArrayList<>();
        // Chains three wrappers: server on the sender, collectionOf on that result, then
        // iteratorOf3. The raw Iterator is advanced through hasNext3 and next rather than a
        // for-each loop, so each step is a linked call.
        Iterator iterator = iteratorOf3(collectionOf(server(sender)));
        while (hasNext3(iterator)) {
            // Each element is cast to Player, so a collection holding anything else ends the
            // completion with a ClassCastException.
            final Player player = (Player) next(iterator);
            // The text for each candidate is taken before the filter runs, so asString7 is called
            // on every element, whether it is allowed or not.
            String s = asString7(player);
            // The candidate comes first and the requesting player (or null) second, matching the
            // (Object, Player) boolean type of slot 36.
            if (isPlayerAllowed(player, p)) {
                // This is read only for allowed candidates and requires args to hold at least one
                // element. With an empty array the index is -1, and an
                // ArrayIndexOutOfBoundsException is thrown.
                String lastArg = args[args.length - 1];
                // The boolean from listAdd is discarded. Duplicate texts would each be added,
                // since an ArrayList keeps repeats.
                listAdd(list, s);
            }
        }
        // Suggestions keep the iteration order of the server collection, and the list is empty
        // when no candidate passes the filter.
        return list;
    }

    /**
     * Entry point of the command. Access needs either of two permissions. With access, two
     * arguments go to the number or keyword handling, one other argument count has its own
     * handler, and anything else gets a usage reply. Without access the sender gets a red message
     * ending in asString11 of this command.
     */
    @Override
    public void execute(final CommandSender sender, final String[] args) {
        // The second permission is checked only when the first is missing, because || stops at the
        // first true. Each permission text comes from a decode wrapper given two constant
        // expressions.
        if (hasPermission(sender, decode((int) -576384203101304952L ^ 0xa3ddf021, 0x2949424a ^ 0x5c3b))
                || hasPermission2(sender, decode2(0x67f8cb66 ^ (int) 8181635720734063819L, 0x5ceb58eb ^ 0x5610))) {
            // In every handler below, args[0] holds the target name and args[1] is either a number
            // or a keyword.
            if (args.length == 2) {
                int amount;
                try {
                    // parseInt runs through slot 42 with type (String) int, so its exact parsing
                    // rules belong to the linked target.
                    amount = parseInt(args[1]);
                } catch (Throwable t) {
                    // Any Throwable from parseInt lands here, not only a malformed number. The
                    // text of args[1] is then matched against the keywords below, in order.
                    String s = args[1];
                    // First keyword: sends a reply built by sendMessage4 from this command, the
                    // sender and the target name, then stops without any log lookup.
                    if (equalsString(s, decode3((int) 3105721169911762195L ^ 0x8220babc,
                            0x47c2d47e ^ (int) -661961662697282849L))) {
                        sendMessage4(this, sender, args[0]);
                        return;
                    }
                    // Second keyword: both the text match and a third permission are needed.
                    // Because && short-circuits, the permission is not consulted when the text
                    // differs. Without the permission, control falls through to the generic reply
                    // below.
                    if (equalsString2(s, decode4(0xa6048b81 ^ (int) 2271700226823715885L,
                            0x4dd68525 ^ (int) -6694598823156622045L))
                            && hasPermission3(sender, decode5(0x6b30a978 ^ (int) 3065426817532845778L,
                                    0x9715573c ^ 0x449e))) {
                        // The player name from args[0] is passed on unchanged to the lookup.
                        String name = args[0];
                        int limit;
                        // The limit is chosen by comparing the same text s with another decoded
                        // keyword through equalsObject. A keyword that passed the earlier check
                        // can therefore lead to either of two fixed limits.
                        if (equalsObject(s, decode6(0xc83eef26 ^ (int) 5440105039966247048L, 0xfd94b4be ^ 0x789c))) {
                            limit = 0x4296 ^ (int) 6904496159834784406L;
                        } else {
                            limit = (int) -5702456743510917783L ^ 0x3c9d;
                        }
                        // Passes this, the sender, the name, a detail flag fixed by a constant
                        // comparison and the chosen limit to slot 52. That slot has the same
                        // (Object, CommandSender, String, boolean, int) void type as the other two
                        // name lookups.
                        getLogsByName2(this, sender, name, (0x28e0 ^ (int) 3287699767466928353L) != 0, limit);
                        return;
                    }
                    // Text that matches neither keyword, or the second keyword without its
                    // permission, gets the message that asString8 derives from this command.
                    sendMessage5(sender, asString8(this));
                    return;
                }
                // A successful parse passes the number on together with the argument at a constant
                // index. No range check is made here, so zero or negative counts reach
                // executeWithCount as they are.
                executeWithCount(this, sender, args[(int) -2982097824855875946L ^ 0x1e96], amount);
                return;
            }
            // The one other supported argument count is given by a constant expression. It is
            // tested only after the two-argument form has been ruled out.
            if (args.length == ((int) 4531701486719086370L ^ 0x2f23)) {
                // Uses executeWithCount2, a separate slot with the same type as executeWithCount,
                // and passes a fixed count and the argument at a constant index.
                executeWithCount2(this, sender, args[0x60e3 ^ (int) 6957459295642345699L],
                        0x1f44 ^ (int) -8694817968246218868L);
                return;
            }
            // Every other argument count replies with asString9 of this command and makes no
            // lookup.
            sendMessage6(sender, asString9(this));
            return;
        }
        // Uses the same red-prefix pattern as the usage text: ChatColor.RED is appended first,
        // then the text from asString11.
        sendMessage7(sender, asString10(appendString4(appendObject4(new StringBuilder(), ChatColor.RED), asString11(this))));
    }

    /**
     * Creates a fresh LogStore on each call by passing the object from newBuilder to newHolder,
     * then asks applyTo to resolve name. The callback captures sender, page, the store and
     * detailView, so the later log query runs against the same store that did the lookup.
     */
    private void _getLogs(final CommandSender sender, final String name, final boolean detailView, final int page) {
        final LogStore getLogs = newHolder(newBuilder());
        // The consumer is raw, so the resolved value arrives as Object and is cast to UUID; a null
        // passes the cast. sendLogsFor takes (CommandSender, int, LogStore, boolean, UUID), which
        // is the parameter order of lambda$_getLogs$2.
        applyTo(getLogs, name, (uuid) -> {
            sendLogsFor(sender, page, getLogs, detailView, (UUID) uuid);
        });
    }

    /**
     * Name-only form: forwards with detail off and page 0 through slot 11.
     */
    private void getLogs(final CommandSender sender, final String name) {
        getLogsByNameAlt(this, sender, name, false, 0);
    }

    /**
     * Paged form: forwards through slot 10 with a detail flag from a constant comparison and the
     * page the caller gave.
     */
    private void getLogs(final CommandSender sender, final String name, final int page) {
        getLogsByName(this, sender, name, ((int) -2343345491116278557L ^ 0x3ce3) != 0, page);
    }

    static {
        // Fills each of the eight slots that OOO0OOOOOOO000 may index. This block runs during
        // class initialization, before DECODED_STRINGS is created and before any static method can
        // be called from outside.
        String[] strings = new String[8];
        strings[3] = "";
        strings[5] = "";
        strings[2] = "";
        strings[7] = "";
        strings[4] = "";
        strings[1] = "";
        strings[0] = "";
        strings[6] = "";
        ENCODED_STRINGS = strings;
    }

    /**
     * Source text for OOO0OOOOOOO000, indexed 0 to 7. Java allows it to be assigned in the static
     * block above because that block assigns the field only by its simple name.
     */
    private static final String[] ENCODED_STRINGS;

    /**
     * Cache parallel to ENCODED_STRINGS, with the same length of eight. A null slot means the
     * entry is not yet decoded; a filled slot is returned as it is on every later request.
     */
    private static final String[] DECODED_STRINGS = new String[8];

    /**
     * These are compile-time constants. Other classes that read them get true built in when they
     * are compiled, so changing a value here has no effect on those classes until they are
     * recompiled.
     */
    public static final boolean FLAG_1 = true, FLAG_2 = true, FLAG_3 = true, FLAG_4 = true, FLAG_5 = true;

    /**
     * Turns resolved parts into a MethodHandle. kind selects the lookup: one constant picks
     * findStatic, a second picks findVirtual, and any other value picks findSpecial with extra as
     * the caller class. lookup, owner, name and descriptor are cast to Lookup, Class, String and
     * MethodType, so a wrong type in any of them fails with a ClassCastException inside the try.
     */
    public static Object resolveHandle(Object kind, Object lookup, Object owner, Object name, Object descriptor,
            Object extra) {
        try {
            // kind is unboxed through an (int) cast, so it must be an Integer. bootstrap supplies
            // one by autoboxing the result of Integer.parseInt.
            return ((int) kind) == ((int) 2021551517504389970L ^ 0x42f6)
                    ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name,
                            (MethodType) descriptor)
                    : ((int) kind) == (0x410a ^ (int) 8489218643995920567L)
                            ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name,
                                    (MethodType) descriptor)
                            : ((MethodHandles.Lookup) lookup).findSpecial((Class<?>) owner, (String) name,
                                    (MethodType) descriptor, (Class<?>) extra);
        } catch (Throwable t) {
            // Checked failures such as NoSuchMethodException or IllegalAccessException leave here
            // unchanged and undeclared, so callers see the original exception type rather than a
            // wrapper.
            throw sneakyThrow(t);
        }
    }

    /**
     * Replies with the red no-logs text when logs yields nothing. Otherwise it hands the whole
     * Iterable, with the target and the detail flag, to sendLogs on the object from logService. It
     * uses cells 0 and 2 to 9, which are separate from those of lambda$_getLogs$0.
     */
    private static void lambda$_getLogs$1(final CommandSender sender, final UUID target, final boolean detailView,
            final Iterable logs) {
        // A fresh iterator is opened only to test for emptiness. sendLogs receives the Iterable
        // itself, so logs must allow a second iteration.
        if (!hasNext(iteratorOf(logs))) {
            sendMessage(sender,
                    asString(appendString(appendObject(new StringBuilder(), ChatColor.RED),
                            asString2(MessageKey.PLAYER_NO_LOGS))));
        } else {
            // logService is called each time rather than stored, but its linked call site stays
            // cached in slot 9.
            sendLogs(logService(), sender, target, logs, detailView);
        }
    }

    /**
     * Runs the same steps as lambda$_getLogs$1 with its own cells, 12 to 20, so each copy links
     * and caches independently. Its parameter list (CommandSender, UUID, boolean, Iterable)
     * matches the type that methodType11 builds for sendLogsFiltered and sendLogsFiltered2.
     */
    private static void lambda$_getLogs$0(final CommandSender sender, final UUID target, final boolean detailView,
            final Iterable logs) {
        // hasNext2 and iteratorOf2 reuse methodType1 and methodType2, the same shapes the first
        // copy links with.
        if (!hasNext2(iteratorOf2(logs))) {
            sendMessage2(sender,
                    asString3(appendString2(appendObject2(new StringBuilder(), ChatColor.RED),
                            asString4(MessageKey.PLAYER_NO_LOGS))));
        } else {
            sendLogs2(logService2(), sender, target, logs, detailView);
        }
    }

    /**
     * Handles the resolved UUID. null means the name matched no known player, page 0 goes to
     * forEachOrNone, and any other page goes to sendLogsWith with that page. Both callbacks cast
     * their raw argument to Iterable and pass it on with the captured sender, uuid and detailView.
     */
    private static void lambda$_getLogs$2(final CommandSender sender, final int page, final LogStore getLogs,
            final boolean detailView, final UUID uuid) {
        // Returns right after the red never-logged-on reply, so no query is made with a null UUID.
        if (uuid == null) {
            sendMessage3(sender,
                    asString5(appendString3(appendObject3(new StringBuilder(), ChatColor.RED),
                            asString6(MessageKey.COMMAND_PLAYER_NEVER_LOGGED_ON))));
            return;
        }
        // A negative page is not zero, so it takes the paged branch unchanged. No bounds are
        // checked here.
        if (page != 0) {
            // sendLogsWith links slot 26 with type (Object, UUID, int, Consumer) void. The
            // consumer casts its argument to Iterable, so a value of any other type passed there
            // throws a ClassCastException.
            sendLogsWith(getLogs, uuid, page, (logs) -> {
                sendLogsFiltered(sender, uuid, detailView, (Iterable) logs);
            });
        } else {
            // forEachOrNone links slot 28 with the three-parameter (Object, UUID, Consumer) void
            // type, which has no page argument.
            forEachOrNone(getLogs, uuid, (logs) -> {
                sendLogsFiltered2(sender, uuid, detailView, (Iterable) logs);
            });
        }
    }

    /**
     * Builds a MethodHandle from callData read at constant indexes. callData[0] names the owner
     * class for Class.forName. Other slots give the kind as decimal text, the Lookup, the member
     * name, a method descriptor string, a class whose loader resolves that descriptor, the
     * findSpecial caller class and the call-site MethodType. The handle from resolveHandle is
     * adapted with asType to that MethodType.
     */
    public static Object bootstrap(final Object[] callData) {
        try {
            // Integer.parseInt throws NumberFormatException when the kind slot is not decimal
            // text. Class.forName throws ClassNotFoundException for an unknown name. Both reach
            // the catch below.
            return ((MethodHandle) resolveHandle(
                    Integer.parseInt((String) callData[(int) 6876675431865516447L ^ 0x19c]),
                    callData[0x19a6 ^ (int) -5058354650047047262L], Class.forName((String) callData[0]),
                    callData[(int) -2926244292022210969L ^ 0x6e66],
                    MethodType.fromMethodDescriptorString((String) callData[(int) 6080515755068115838L ^ 0x4b7c],
                            Class.forName(callData[0x626e ^ (int) -265120102024715670L].toString()).getClassLoader()),
                    Class.forName(callData[0x3c22 ^ (int) 5436973579310742566L].toString())))
                    .asType((MethodType) callData[0x2d10 ^ (int) 4153817477899365653L]);
        } catch (Throwable t) {
            // Any Throwable, including a ClassCastException from a slot of the wrong type or a
            // WrongMethodTypeException from asType, leaves through sneakyThrow with its original
            // type.
            throw sneakyThrow(t);
        }
    }

    // Decodes an entry of ENCODED_STRINGS once and caches the result
    private static String OOO0OOOOOOO000(final int n, final int n2) {
        // Only the bits kept by the mask select the slot, after n is XORed with a constant. The
        // result has to lie in 0 to 7, the length of both string arrays, or the array read throws
        // ArrayIndexOutOfBoundsException. n2 plays no part in choosing the slot, so two calls with
        // the same n but different n2 share one cache entry, and whichever decodes first fixes it.
        final int index = (n ^ (0xb01e ^ (int) -4885043730286884937L)) & ((int) -1176277558237310018L ^ 0xac41);
        // Decoding happens at most once per slot while the result stays cached. There is no
        // locking, so two threads that find a null slot at the same time each decode and each
        // store a result.
        if (DECODED_STRINGS[index] == null) {
            // Works on the char array returned by toCharArray. The loop below overwrites its
            // elements in place and then builds a new String from them.
            final char[] charArray = toCharArray(ENCODED_STRINGS[index]);
            int seed;
            // The low eight bits of the first character pick the seed, which gives 256 possible
            // inputs. A first character above 255, for example 0x141, is reduced by the & 0xFF to
            // 0x41 and takes that case.
            switch (charArray[0] & 0xFF) {
            case 0: {
                seed = 0x3918 ^ (int) 1863834807952226808L;
                break;
            }
            case 1: {
                seed = 0x36aa ^ (int) -904837708189256003L;
                break;
            }
            case 2: {
                seed = 0x5c0d ^ 0x5cff;
                break;
            }
            case 3: {
                seed = 0x51c5 ^ 0x51f3;
                break;
            }
            case 4: {
                seed = 0x3787 ^ 0x371a;
                break;
            }
            case 5: {
                seed = 0x6e36 ^ 0x6e8e;
                break;
            }
            case 6: {
                seed = 0x4e5f ^ (int) 7962729127511871044L;
                break;
            }
            case 7: {
                seed = 0x7a42 ^ 0x7a5c;
                break;
            }
            case 8: {
                seed = 0x146f ^ 0x1432;
                break;
            }
            case 9: {
                seed = 0x56d0 ^ 0x5607;
                break;
            }
            case 10: {
                seed = (int) 8241374304890011024L ^ 0x3d7f;
                break;
            }
            case 11: {
                seed = 0x3814 ^ 0x384b;
                break;
            }
            case 12: {
                seed = 0x177f ^ (int) 6980110631038883736L;
                break;
            }
            case 13: {
                seed = (int) 2101562613585412279L ^ 0xef;
                break;
            }
            case 14: {
                seed = 0x1920 ^ (int) -5044466220460402425L;
                break;
            }
            case 15: {
                seed = (int) -841375623610886137L ^ 0x18c0;
                break;
            }
            case 16: {
                seed = 0x5128 ^ 0x51f5;
                break;
            }
            case 17: {
                seed = 0x29ef ^ (int) 1954722367544502702L;
                break;
            }
            case 18: {
                seed = 0x5266 ^ (int) 1316986377685979889L;
                break;
            }
            case 19: {
                seed = 0x276e ^ 0x2778;
                break;
            }
            case 20: {
                seed = 0x7990 ^ (int) -6979787735397533414L;
                break;
            }
            case 21: {
                seed = 0x1398 ^ (int) -8183191817450155114L;
                break;
            }
            case 22: {
                seed = (int) -6925913778760428029L ^ 0x56f7;
                break;
            }
            case 23: {
                seed = 0x678e ^ 0x67b6;
                break;
            }
            case 24: {
                seed = 0x3bd2 ^ (int) -2333590099968640210L;
                break;
            }
            case 25: {
                seed = (int) 133538869764169928L ^ 0x20fb;
                break;
            }
            case 26: {
                seed = (int) 7211013003494309523L ^ 0x3e5c;
                break;
            }
            case 27: {
                seed = 0x7776 ^ (int) -8922981448646887427L;
                break;
            }
            case 28: {
                seed = 0xb30 ^ (int) 2695149943118629774L;
                break;
            }
            case 29: {
                seed = (int) -2680322710990486488L ^ 0x44f;
                break;
            }
            case 30: {
                seed = 0x20ac ^ 0x2072;
                break;
            }
            case 31: {
                seed = (int) 1106932566759329227L ^ 0x4d32;
                break;
            }
            case 32: {
                seed = 0x66d2 ^ (int) 5401629915474847448L;
                break;
            }
            case 33: {
                seed = (int) 7059796035454921594L ^ 0x6bdd;
                break;
            }
            case 34: {
                seed = 0x4ef ^ (int) 3788073679473083561L;
                break;
            }
            case 35: {
                seed = 0x1262 ^ 0x1200;
                break;
            }
            case 36: {
                seed = 0x6711 ^ 0x67e9;
                break;
            }
            case 37: {
                seed = 0x3668 ^ 0x36aa;
                break;
            }
            case 38: {
                seed = 0x40cb ^ (int) 4929110571485249573L;
                break;
            }
            case 39: {
                seed = (int) -687356923850229976L ^ 0x77c5;
                break;
            }
            case 40: {
                seed = 0x1763 ^ (int) -5588462633528322157L;
                break;
            }
            case 41: {
                seed = (int) 400219024169900149L ^ 0x183a;
                break;
            }
            case 42: {
                seed = 0x2320 ^ (int) 7199855258279879658L;
                break;
            }
            case 43: {
                seed = 0x52c ^ 0x5bf;
                break;
            }
            case 44: {
                seed = (int) 5931742554700654253L ^ 0x26df;
                break;
            }
            case 45: {
                seed = 0x4292 ^ 0x4239;
                break;
            }
            case 46: {
                seed = (int) 5306286189874007288L ^ 0x4c84;
                break;
            }
            case 47: {
                seed = (int) 5601545155451554768L ^ 0xbdb;
                break;
            }
            case 48: {
                seed = 0x1b7a ^ 0x1b57;
                break;
            }
            case 49: {
                seed = 0x3dd1 ^ 0x3d35;
                break;
            }
            case 50: {
                seed = 0x5ee5 ^ 0x5ee2;
                break;
            }
            case 51: {
                seed = 0x1399 ^ 0x13ea;
                break;
            }
            case 52: {
                seed = (int) 3352271555630485041L ^ 0x4e52;
                break;
            }
            case 53: {
                seed = (int) 9145765843286632791L ^ 0x296e;
                break;
            }
            case 54: {
                seed = 0x255d ^ 0x2538;
                break;
            }
            case 55: {
                seed = 0x234e ^ (int) -3725689640275926025L;
                break;
            }
            case 56: {
                seed = 0x4538 ^ 0x4553;
                break;
            }
            case 57: {
                seed = (int) 3505299904652139747L ^ 0x5c8a;
                break;
            }
            case 58: {
                seed = 0x190a ^ (int) 993541779422714318L;
                break;
            }
            case 59: {
                seed = 0x318 ^ (int) 4374187065831588761L;
                break;
            }
            case 60: {
                seed = 0xb96 ^ (int) 5152657979949976568L;
                break;
            }
            case 61: {
                seed = 0x54cb ^ 0x54c7;
                break;
            }
            case 62: {
                seed = (int) 9110188073668335345L ^ 0x56b3;
                break;
            }
            case 63: {
                seed = 0x1590 ^ 0x155b;
                break;
            }
            case 64: {
                seed = 0x65d0 ^ (int) 4766275321773188446L;
                break;
            }
            case 65: {
                seed = (int) 829653090197055283L ^ 0x2788;
                break;
            }
            case 66: {
                seed = 0x3f54 ^ (int) 9102900768297467726L;
                break;
            }
            case 67: {
                seed = 0x7290 ^ 0x7216;
                break;
            }
            case 68: {
                seed = 0x7532 ^ 0x7513;
                break;
            }
            case 69: {
                seed = 0x6070 ^ (int) -4397631849191415798L;
                break;
            }
            case 70: {
                seed = 0x1974 ^ 0x1905;
                break;
            }
            case 71: {
                seed = 0x5c7a ^ 0x5c0f;
                break;
            }
            case 72: {
                seed = 0x3454 ^ (int) 848741977854850256L;
                break;
            }
            case 73: {
                seed = 0x6212 ^ 0x620b;
                break;
            }
            case 74: {
                seed = (int) 6004711068352404116L ^ 0x5a9b;
                break;
            }
            case 75: {
                seed = 0x1549 ^ 0x15e9;
                break;
            }
            case 76: {
                seed = (int) 1055360085527640448L ^ 0x3969;
                break;
            }
            case 77: {
                seed = 0x40ab ^ (int) 8242582200017502435L;
                break;
            }
            case 78: {
                seed = 0x1a02 ^ 0x1ae8;
                break;
            }
            case 79: {
                seed = 0x1e7f ^ (int) 1911872535394262564L;
                break;
            }
            case 80: {
                seed = 0x5181 ^ 0x5115;
                break;
            }
            case 81: {
                seed = (int) -144401215717874810L ^ 0x6339;
                break;
            }
            case 82: {
                seed = 0x6e53 ^ (int) -8075580320927158699L;
                break;
            }
            case 83: {
                seed = 0x4057 ^ (int) 6985569551651979268L;
                break;
            }
            case 84: {
                seed = (int) 180098162088741795L ^ 0xba6;
                break;
            }
            case 85: {
                seed = 0x3510 ^ 0x35b9;
                break;
            }
            case 86: {
                seed = 0x7959 ^ 0x79bf;
                break;
            }
            case 87: {
                seed = 0x29e1 ^ 0x299c;
                break;
            }
            case 88: {
                seed = 0x695c ^ 0x699c;
                break;
            }
            case 89: {
                seed = (int) 4958106604370144999L ^ 0x2e34;
                break;
            }
            case 90: {
                seed = 0x4121 ^ (int) -6425724142326103662L;
                break;
            }
            case 91: {
                seed = (int) 6258665685631646204L ^ 0x3953;
                break;
            }
            case 92: {
                seed = 0x4737 ^ (int) -7925401442188245242L;
                break;
            }
            case 93: {
                seed = 0x373 ^ 0x32f;
                break;
            }
            case 94: {
                seed = 0x7951 ^ (int) -4092348764952430279L;
                break;
            }
            case 95: {
                seed = (int) 7675413175667277750L ^ 0x3f23;
                break;
            }
            case 96: {
                seed = 0x4ea9 ^ 0x4eba;
                break;
            }
            case 97: {
                seed = 0x7bea ^ 0x7bff;
                break;
            }
            case 98: {
                seed = 0x59f3 ^ 0x59a3;
                break;
            }
            case 99: {
                seed = 0x524c ^ 0x5262;
                break;
            }
            case 100: {
                seed = 0x4618 ^ (int) -9139101333943466377L;
                break;
            }
            case 101: {
                seed = 0x2be4 ^ (int) 7938111487367719701L;
                break;
            }
            case 102: {
                seed = (int) 37754231410667033L ^ 0x2e54;
                break;
            }
            case 103: {
                seed = 0x5f44 ^ (int) -8578310477761716280L;
                break;
            }
            case 104: {
                seed = 0x2da7 ^ 0x2d8d;
                break;
            }
            case 105: {
                seed = 0x801 ^ (int) -959615248636049405L;
                break;
            }
            case 106: {
                seed = 0x2ca3 ^ 0x2cd3;
                break;
            }
            case 107: {
                seed = (int) 5997338714039133237L ^ 0x24ec;
                break;
            }
            case 108: {
                seed = (int) -1217817914988536680L ^ 0x5c03;
                break;
            }
            case 109: {
                seed = 0x3f66 ^ 0x3fe4;
                break;
            }
            case 110: {
                seed = (int) -848078920803677784L ^ 0x96d;
                break;
            }
            case 111: {
                seed = 0x4abe ^ (int) -7025621414472299834L;
                break;
            }
            case 112: {
                seed = (int) 586507844744920259L ^ 0x3c4e;
                break;
            }
            case 113: {
                seed = 0x56ad ^ 0x569a;
                break;
            }
            case 114: {
                seed = 0x5bfa ^ 0x5bd6;
                break;
            }
            case 115: {
                seed = 0x79d4 ^ 0x79d5;
                break;
            }
            case 116: {
                seed = 0x4519 ^ 0x4514;
                break;
            }
            case 117: {
                seed = 0x3d6a ^ 0x3d3e;
                break;
            }
            case 118: {
                seed = (int) -9117232636077506977L ^ 0x7efe;
                break;
            }
            case 119: {
                seed = (int) 1929572593837306293L ^ 0x718f;
                break;
            }
            case 120: {
                seed = 0x24fa ^ 0x24a8;
                break;
            }
            case 121: {
                seed = 0x5c00 ^ 0x5cf6;
                break;
            }
            case 122: {
                seed = 0x72c2 ^ (int) -6700313990108515642L;
                break;
            }
            case 123: {
                seed = (int) -7141994786013040040L ^ 0x32c7;
                break;
            }
            case 124: {
                seed = 0x5373 ^ 0x53d6;
                break;
            }
            case 125: {
                seed = 0x38f6 ^ 0x386f;
                break;
            }
            case 126: {
                seed = 0x5f88 ^ (int) 8830029787901747019L;
                break;
            }
            case 127: {
                seed = 0x5d72 ^ (int) -6711620216637334103L;
                break;
            }
            case 128: {
                seed = 0x25c3 ^ (int) 5776255886657856943L;
                break;
            }
            case 129: {
                seed = (int) -7097283270223568127L ^ 0x63cf;
                break;
            }
            case 130: {
                seed = 0x56d4 ^ (int) 7159070184412567159L;
                break;
            }
            case 131: {
                seed = 0x39da ^ 0x3991;
                break;
            }
            case 132: {
                seed = (int) -8088363273176463237L ^ 0x4881;
                break;
            }
            case 133: {
                seed = 0x14a1 ^ (int) 1795165290275804302L;
                break;
            }
            case 134: {
                seed = 0xe8a ^ (int) 766648312261512798L;
                break;
            }
            case 135: {
                seed = 0x74e6 ^ (int) 1287770498310108206L;
                break;
            }
            case 136: {
                seed = 0x469c ^ (int) -947273776075094369L;
                break;
            }
            case 137: {
                seed = 0x3dc6 ^ (int) 235454603997494774L;
                break;
            }
            case 138: {
                seed = 0x2106 ^ (int) 5059228031646703979L;
                break;
            }
            case 139: {
                seed = (int) -1433579067436677307L ^ 0x47b2;
                break;
            }
            case 140: {
                seed = 0xb65 ^ 0xb40;
                break;
            }
            case 141: {
                seed = 0x4192 ^ 0x4143;
                break;
            }
            case 142: {
                seed = 0x1391 ^ (int) -7087547816314137824L;
                break;
            }
            case 143: {
                seed = (int) -7816187957223604123L ^ 0x4071;
                break;
            }
            case 144: {
                seed = 0x75ca ^ 0x7549;
                break;
            }
            case 145: {
                seed = 0x2482 ^ 0x24a2;
                break;
            }
            case 146: {
                seed = 0x3abf ^ (int) -7857599559445235071L;
                break;
            }
            case 147: {
                seed = (int) -6733521070923443580L ^ 0x1245;
                break;
            }
            case 148: {
                seed = 0x2206 ^ (int) -549340202787659230L;
                break;
            }
            case 149: {
                seed = 0xf6 ^ 0x44;
                break;
            }
            case 150: {
                seed = 0x6a31 ^ (int) 8959669965527476961L;
                break;
            }
            case 151: {
                seed = 0x5d8 ^ (int) 430141399896163792L;
                break;
            }
            case 152: {
                seed = (int) 7295695486395091207L ^ 0x95e;
                break;
            }
            case 153: {
                seed = 0x4b0d ^ 0x4bbb;
                break;
            }
            case 154: {
                seed = (int) 99932344105852711L ^ 0x5f1c;
                break;
            }
            case 155: {
                seed = (int) 3163292663893984679L ^ 0x50a;
                break;
            }
            case 156: {
                seed = 0x455 ^ 0x4b4;
                break;
            }
            case 157: {
                seed = (int) 318766124747479978L ^ 0x5b72;
                break;
            }
            case 158: {
                seed = 0x331a ^ (int) -6101082528087526490L;
                break;
            }
            case 159: {
                seed = 0x22cc ^ 0x22f9;
                break;
            }
            case 160: {
                seed = 0x2a00 ^ 0x2a3d;
                break;
            }
            case 161: {
                seed = 0x47e3 ^ (int) -3458930127759456397L;
                break;
            }
            case 162: {
                seed = (int) -2054427555124982178L ^ 0x4e28;
                break;
            }
            case 163: {
                seed = (int) 4465351320101988598L ^ 0x281e;
                break;
            }
            case 164: {
                seed = 0x4a15 ^ 0x4ac3;
                break;
            }
            case 165: {
                seed = 0x453f ^ 0x4569;
                break;
            }
            case 166: {
                seed = 0x60dd ^ (int) -7387270287999344482L;
                break;
            }
            case 167: {
                seed = 0x34e1 ^ 0x3434;
                break;
            }
            case 168: {
                seed = 0x5f43 ^ 0x5f51;
                break;
            }
            case 169: {
                seed = (int) 2038980490496576193L ^ 0xa7b;
                break;
            }
            case 170: {
                seed = 0x5e26 ^ 0x5e73;
                break;
            }
            case 171: {
                seed = 0x38a0 ^ 0x38ee;
                break;
            }
            case 172: {
                seed = 0x76c9 ^ (int) 3660640127195051547L;
                break;
            }
            case 173: {
                seed = 0x4d8e ^ 0x4de4;
                break;
            }
            case 174: {
                seed = 0x5545 ^ 0x55e7;
                break;
            }
            case 175: {
                seed = 0x32e3 ^ 0x3287;
                break;
            }
            case 176: {
                seed = 0x45a0 ^ 0x458b;
                break;
            }
            case 177: {
                seed = (int) -2084355419819454459L ^ 0x50a3;
                break;
            }
            case 178: {
                seed = 0x15e5 ^ 0x15f8;
                break;
            }
            case 179: {
                seed = 0x44e2 ^ (int) -1048007724287114091L;
                break;
            }
            case 180: {
                seed = 0x1a1c ^ 0x1a34;
                break;
            }
            case 181: {
                seed = (int) 2611413955045760230L ^ 0x1c0d;
                break;
            }
            case 182: {
                seed = 0x2528 ^ 0x257f;
                break;
            }
            case 183: {
                seed = 0x3e43 ^ 0x3efe;
                break;
            }
            case 184: {
                seed = 0x362f ^ (int) 1856717806624585228L;
                break;
            }
            case 185: {
                seed = 0x7082 ^ 0x707d;
                break;
            }
            case 186: {
                seed = 0x6251 ^ (int) -4382602006276054488L;
                break;
            }
            case 187: {
                seed = 0x6a8 ^ (int) 9093741806373307933L;
                break;
            }
            case 188: {
                seed = 0xffb ^ 0xf7b;
                break;
            }
            case 189: {
                seed = 0x6dd7 ^ 0x6d24;
                break;
            }
            case 190: {
                seed = 0xd86 ^ (int) -6790935983282975465L;
                break;
            }
            case 191: {
                seed = (int) -1439955620697465188L ^ 0x1e0a;
                break;
            }
            case 192: {
                seed = (int) 1512502488819856281L ^ 0x7337;
                break;
            }
            case 193: {
                seed = 0x500f ^ (int) -8819980715480297344L;
                break;
            }
            case 194: {
                seed = 0x2f69 ^ 0x2f2e;
                break;
            }
            case 195: {
                seed = (int) -3991008646531113488L ^ 0x1d6c;
                break;
            }
            case 196: {
                seed = 0x4ee2 ^ (int) -8599166216180838662L;
                break;
            }
            case 197: {
                seed = (int) 5937647426063062646L ^ 0x56ec;
                break;
            }
            case 198: {
                seed = 0x377 ^ (int) 8200839893903999829L;
                break;
            }
            case 199: {
                seed = (int) -8612869837619694564L ^ 0x7428;
                break;
            }
            case 200: {
                seed = 0xc0 ^ 0xbb;
                break;
            }
            case 201: {
                seed = (int) 8533360702956512482L ^ 0x2419;
                break;
            }
            case 202: {
                seed = 0x3315 ^ (int) -7028031183183137837L;
                break;
            }
            case 203: {
                seed = 0x6f64 ^ (int) -879736128310055039L;
                break;
            }
            case 204: {
                seed = (int) -7950373515918564839L ^ 0x2266;
                break;
            }
            case 205: {
                seed = (int) -3460843157732691020L ^ 0x736e;
                break;
            }
            case 206: {
                seed = 0x2abd ^ 0x2ae7;
                break;
            }
            case 207: {
                seed = (int) 3275459359781453157L ^ 0x7dba;
                break;
            }
            case 208: {
                seed = 0x6934 ^ 0x6940;
                break;
            }
            case 209: {
                seed = 0x1a88 ^ (int) 2614129637097216686L;
                break;
            }
            case 210: {
                seed = (int) -9167607478563623410L ^ 0x2e1f;
                break;
            }
            case 211: {
                seed = 0x5864 ^ 0x581a;
                break;
            }
            case 212: {
                seed = 0x4a0e ^ 0x4ac2;
                break;
            }
            case 213: {
                seed = (int) 2304372635749847945L ^ 0x13d8;
                break;
            }
            case 214: {
                seed = (int) 5990696190633580851L ^ 0x19a1;
                break;
            }
            case 215: {
                seed = 0x1f9e ^ (int) 8745405269879562109L;
                break;
            }
            case 216: {
                seed = 0x7a7e ^ (int) -568412146799445428L;
                break;
            }
            case 217: {
                seed = 0xfcb ^ (int) 4396566018697203580L;
                break;
            }
            case 218: {
                seed = 0x71b0 ^ 0x71f0;
                break;
            }
            case 219: {
                seed = 0x5292 ^ 0x5270;
                break;
            }
            case 220: {
                seed = 0x6b29 ^ (int) 6564326920266214165L;
                break;
            }
            case 221: {
                seed = 0x6e7e ^ (int) -392311108909634016L;
                break;
            }
            case 222: {
                seed = 0x4158 ^ (int) -8647795936145161786L;
                break;
            }
            case 223: {
                seed = (int) -9136579496650986200L ^ 0x2d17;
                break;
            }
            case 224: {
                seed = (int) -7770235324734612443L ^ 0x5c69;
                break;
            }
            case 225: {
                seed = 0x4b62 ^ 0x4b6b;
                break;
            }
            case 226: {
                seed = 0x6e7c ^ 0x6e38;
                break;
            }
            case 227: {
                seed = 0x2efb ^ 0x2efb;
                break;
            }
            case 228: {
                seed = 0x4a6f ^ (int) -2979084140793542107L;
                break;
            }
            case 229: {
                seed = 0x6b0e ^ (int) -4993616496325268541L;
                break;
            }
            case 230: {
                seed = 0x2390 ^ (int) -8705692030870740203L;
                break;
            }
            case 231: {
                seed = (int) 4377817331103974847L ^ 0x4513;
                break;
            }
            case 232: {
                seed = (int) 7352114447378289524L ^ 0x13c0;
                break;
            }
            case 233: {
                seed = (int) 7455002755480964112L ^ 0x4c97;
                break;
            }
            case 234: {
                seed = (int) 7224598788210430008L ^ 0x10cd;
                break;
            }
            case 235: {
                seed = 0xe02 ^ 0xe62;
                break;
            }
            case 236: {
                seed = 0x5192 ^ 0x51bb;
                break;
            }
            case 237: {
                seed = 0x1256 ^ (int) -498769939289599282L;
                break;
            }
            case 238: {
                seed = 0x4985 ^ 0x4969;
                break;
            }
            case 239: {
                seed = (int) 2717977526793144351L ^ 0x80f;
                break;
            }
            case 240: {
                seed = 0x3067 ^ (int) 5690633415804596429L;
                break;
            }
            case 241: {
                seed = 0x5154 ^ 0x519d;
                break;
            }
            case 242: {
                seed = (int) -8513976145455057371L ^ 0x7681;
                break;
            }
            case 243: {
                seed = 0xb7f ^ (int) -9143844240558650528L;
                break;
            }
            case 244: {
                seed = (int) -7030107078316232442L ^ 0x718f;
                break;
            }
            case 245: {
                seed = (int) 5881034976803186752L ^ 0x689c;
                break;
            }
            case 246: {
                seed = 0xf65 ^ 0xf79;
                break;
            }
            case 247: {
                seed = 0x5d60 ^ 0x5d29;
                break;
            }
            case 248: {
                seed = 0x3145 ^ (int) -3506952625247473373L;
                break;
            }
            case 249: {
                seed = 0x63d7 ^ 0x637f;
                break;
            }
            case 250: {
                seed = (int) -4088553843518835182L ^ 0x76ec;
                break;
            }
            case 251: {
                seed = (int) 4724658033567730040L ^ 0x919;
                break;
            }
            case 252: {
                seed = 0x5b74 ^ 0x5bfc;
                break;
            }
            case 253: {
                seed = (int) 1800954742982081149L ^ 0x7a80;
                break;
            }
            case 254: {
                seed = (int) 3119994806525249479L ^ 0x4777;
                break;
            }
            // Cases 0 to 254 are listed, so after the & 0xFF mask only the value 255 reaches the
            // default.
            default: {
                seed = 0x4239 ^ (int) -2503356091161623940L;
                break;
            }
            }
            // key is the seed, fixed for the rest of this decode. Both running keys start from
            // parts of n2 minus this value.
            final int key = seed;
            // The (short) cast keeps the low 16 bits of n2 and sign-extends them before the mask
            // is applied. The subtraction can go negative: for example, a masked value of 10 with
            // key 30 gives -20, which the check below raises to 236.
            int evenKey = ((short) n2 & ((int) -5311570803534306280L ^ 0x64e7)) - key;
            // A single addition of 256 moves a difference between -256 and -1 into 0 to 255. A
            // smaller difference would stay negative after it.
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key comes from the same n2 bits, masked differently and shifted
            // right by a constant, then reduced by the same key. n2 therefore carries both
            // starting keys in the bit ranges the two masks select.
            int oddKey = (((short) n2 & (0xb6b7 ^ (int) -6552248428552763064L))
                    >>> ((int) 7298691672760650853L ^ 0xc6d)) - key;
            // Same single wrap as for evenKey: for example, a shifted value of 5 with key 200
            // gives -195, which is raised to 61.
            if (oddKey < 0) {
                oddKey += 256;
            }
            // The start index is a constant expression, so any characters before it are left as
            // stored. The loop then runs to the end of the array.
            for (int i = (int) -8160704996480890169L ^ 0x4ac7; i < charArray.length; ++i) {
                // Positions fall into cycles of a constant length. The first position of each
                // cycle uses evenKey, and every other position in the cycle uses oddKey.
                final int position = i % ((int) 2458113111824012476L ^ 0x14be);
                final char c = charArray[i];
                // The branch is decided by position alone, never by the character's value.
                if (position == 0) {
                    charArray[i] = (char) (c ^ evenKey);
                    // The next evenKey combines a rotation of the current key with the character
                    // just decoded, then is masked. Each key therefore depends on every earlier
                    // output of its class. Decoding must run strictly left to right, and changing
                    // one stored character changes every later character of the same class.
                    evenKey = ((evenKey >>> (0x4055 ^ (int) -847502583437180842L)
                            | evenKey << (0xc44 ^ (int) -7629911342945661887L)) ^ charArray[i])
                            & (0x253 ^ (int) 7210460198253626028L);
                }
                else {
                    // Only the XOR with the current oddKey happens here; the char cast keeps the
                    // low 16 bits of the result.
                    charArray[i] = (char) (c ^ oddKey);
                    // oddKey >>> 3 drops the low three bits: for example, 0x68 >>> 3 is 0x0D. The
                    // left-shifted copy and the character just decoded are then XORed in, and the
                    // mask trims the result.
                    oddKey = ((oddKey >>> 3 | oddKey << (0x5e4d ^ (int) -5387409265872839096L)) ^ charArray[i])
                            & ((int) 7379804556802141656L ^ 0x2d27);
                }
            }
            // The decoded chars become a String, which is passed through newString before caching.
            // Later callers get that stored object itself.
            DECODED_STRINGS[index] = newString(new String(charArray));
        }
        // Reads the cache again instead of a local variable, so the value returned is whatever is
        // stored in the slot at this moment.
        return DECODED_STRINGS[index];
    }

    /**
     * A ConstantCallSite never changes its target, so each wrapper linked to it calls the same
     * handle for the rest of the run. A value that is not a MethodHandle fails here with a
     * ClassCastException.
     */
    public static Object toConstantCallSite(Object value) {
        return new ConstantCallSite((MethodHandle) value);
    }

    // Bootstrap for the dynamic call sites: the call-site name carries the target's owner, name and descriptor
    public static Object O00OOO0OO00OOOO0(Object lookup, Object name, Object type) {
        // Rebuilds text from the call-site name, which must be a string of hexadecimal digit
        // pairs.
        StringBuilder builder = new StringBuilder();
        // Every two hex digits become one char: 4142 yields AB. An odd length leaves one final
        // digit, which Math.min lets through to be parsed alone, so 414 yields A followed by char
        // 4. A character that is not a hex digit throws NumberFormatException.
        for (int i = 0; i < ((String) name).length(); i += 2) {
            builder.append((char) Integer.parseInt(
                    ((String) name).substring(i, Math.min(i + 2, ((String) name).length())), 16));
        }
        // The rebuilt text must be valid Base64; otherwise Base64.Decoder.decode throws
        // IllegalArgumentException.
        byte[] encoded = Base64.getDecoder().decode(builder.toString());
        byte[] decoded = new byte[encoded.length];
        // placeholder key
        byte[] key = new byte[16];
        // Each byte is XORed with the key byte at index i modulo 16, so the key repeats every 16
        // bytes: byte 17 uses key byte 1.
        for (int i = 0; i < encoded.length; ++i) {
            byte b = key[i % key.length];
            decoded[i] = (byte) (encoded[i] ^ b);
        }
        // Six slots, laid out as bootstrap reads them. Some are filled from the decoded text, and
        // two more receive lookup and type below.
        Object[] callData = new Object[6];
        // new String(decoded) uses the platform default charset. String.split with the given limit
        // breaks the text into pieces, and System.arraycopy copies a run of them into callData.
        // The source offset, destination offset and length are constants, and arraycopy throws
        // IndexOutOfBoundsException if there are too few pieces.
        System.arraycopy(new String(decoded).split("", (int) -8800128826882369640L ^ 0x579c),
                0x502d ^ (int) -7534880960978857939L, callData, (int) 7331287571139397193L ^ 0x649,
                (int) 2800400191176336093L ^ 0x62d9);
        // The Lookup given to this bootstrap is stored for resolveHandle, so member lookups run
        // with this class's access.
        callData[(int) -7091808831893648773L ^ 0x4a7f] = lookup;
        // type is the MethodType the wrapper asked for. bootstrap adapts the handle to it, and
        // Linkage.site later checks the returned target against that same type.
        callData[0x3cc ^ (int) -4069785910177168439L] = type;
        // Returned as Object so that Linkage.site can check it with instanceof CallSite.
        return toConstantCallSite(bootstrap(callData));
    }

    /**
     * Rethrows any Throwable as an unchecked one. The cast to T is erased, so nothing is checked
     * at run time. The RuntimeException return type lets callers write throw sneakyThrow(t), so
     * the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Slot 0, type (Object) boolean, called by lambda$_getLogs$1 on a fresh iterator. Every slot
     * wrapper except slot 1 repeats these steps: read the cell, link and store it if empty, then
     * invoke through it.
     */
    private static boolean hasNext(final Object o) {
        // AtomicReferenceArray.get is a volatile read, so a cell stored by one thread is visible
        // to others without extra locking.
        Linkage entry = Linkage.cells.get(0);
        // Only the first call, or a thread racing it, reaches the linking code. Later calls go
        // straight to the cached entry.
        if (entry == null) {
            try {
                // Linkage.site calls the bootstrap handle with this class's Lookup, a name
                // argument and the expected MethodType. The MethodType is what the returned target
                // is checked against.
                entry = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
            }
            catch (LinkageError error) {
                // A LinkageError is cached in place of a site, so this cell fails the same way on
                // every later call without relinking. This includes an error cached by
                // bootstrapHandle, which its get() throws inside this try.
                entry = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the call's static types to match the target exactly: Object in
            // and boolean out here, which Linkage.site has already checked against methodType1.
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            // pass rethrows whatever the target or a cached error threw, unchanged and unwrapped.
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 1 caches the single static handle that every other wrapper links through. Its lookup
     * uses methodType0, three Object parameters returning Object, which is the shape
     * O00OOO0OO00OOOO0 has.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage entry = Linkage.cells.get(1);
        if (entry == null) {
            try {
                // findStatic searches this class only. A name or type with no match throws a
                // ReflectiveOperationException, which is turned into a LinkageError below.
                entry = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(LogsCommand.class, "", methodType0()), null);
            }
            catch (ReflectiveOperationException error) {
                // Linkage.failure maps NoSuchMethodException to NoSuchMethodError,
                // IllegalAccessException to IllegalAccessError and so on, so the cell can hold the
                // result as a LinkageError.
                entry = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError linkageError) {
                // A LinkageError raised by the lookup itself, such as one from loading a class
                // named in the type, is cached as it is.
                entry = Linkage.keep(1, null, linkageError);
            }
        }
        // A cached error is thrown here. Every caller invokes this inside its own catch of
        // LinkageError, so each caller's cell then caches the same error object.
        return (MethodHandle) entry.get();
    }

    /**
     * Bootstrap shape: three Object parameters and an Object result. This matches Linkage.site
     * passing lookup, name and type and expecting a CallSite back.
     */
    private static MethodType methodType0() {
        final Class<?>[] args = new Class[3];
        args[0] = Object.class;
        args[1] = Object.class;
        args[2] = Object.class;
        return MethodType.methodType(Object.class, args);
    }

    /**
     * (Object) boolean, shared by hasNext, hasNext2 and hasNext3.
     */
    private static MethodType methodType1() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType(Boolean.TYPE, args);
    }

    /**
     * Slot 2: the iterator that lambda$_getLogs$1 opens only to test whether logs is empty.
     */
    private static Iterator iteratorOf(final Object o) {
        Linkage entry = Linkage.cells.get(2);
        if (entry == null) {
            try {
                entry = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType2()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object) Iterator, shared by iteratorOf, iteratorOf2 and iteratorOf3. The raw Class cast
     * only satisfies the generic signature of MethodType.methodType.
     */
    private static MethodType methodType2() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType((Class) Iterator.class, args);
    }

    /**
     * Slot 3: delivers the red no-logs text in lambda$_getLogs$1. The target returns nothing, so
     * the invokeExact call stands as a statement with void type, matching methodType3.
     */
    private static void sendMessage(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(3);
        if (entry == null) {
            try {
                entry = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType3()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, String) void, shared by seven wrappers: sendMessage, sendMessage2, sendMessage3,
     * sendMessage5, sendMessage6, sendMessage7 and setUsage.
     */
    private static MethodType methodType3() {
        final Class<?>[] args = new Class[2];
        args[0] = Object.class;
        args[1] = String.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 4: turns the finished StringBuilder in lambda$_getLogs$1 into its reply text.
     */
    private static String asString(final Object o) {
        Linkage entry = Linkage.cells.get(4);
        if (entry == null) {
            try {
                entry = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object) String, the most widely shared type: the fourteen asString wrappers and newString
     * all use it. Each still gets its own cell, but all are checked against the same shape.
     */
    private static MethodType methodType4() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType(String.class, args);
    }

    /**
     * Slot 5: appends the no-logs message text in lambda$_getLogs$1. It returns the builder so the
     * calls can nest.
     */
    private static StringBuilder appendString(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(5);
        if (entry == null) {
            try {
                entry = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType5()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, String) StringBuilder, shared by appendString through appendString7.
     */
    private static MethodType methodType5() {
        final Class<?>[] args = new Class[2];
        args[0] = Object.class;
        args[1] = String.class;
        return MethodType.methodType(StringBuilder.class, args);
    }

    /**
     * Slot 6: appends ChatColor.RED to the new builder in lambda$_getLogs$1. The colour is passed
     * as Object, so one type fits any appended value.
     */
    private static StringBuilder appendObject(final Object object, final Object o) {
        Linkage entry = Linkage.cells.get(6);
        if (entry == null) {
            try {
                entry = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType6()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, Object) StringBuilder, shared by appendObject through appendObject5.
     */
    private static MethodType methodType6() {
        final Class<?>[] args = new Class[2];
        args[0] = Object.class;
        args[1] = Object.class;
        return MethodType.methodType(StringBuilder.class, args);
    }

    /**
     * Slot 7: the text for MessageKey.PLAYER_NO_LOGS in lambda$_getLogs$1.
     */
    private static String asString2(final Object o) {
        Linkage entry = Linkage.cells.get(7);
        if (entry == null) {
            try {
                entry = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 8: hands the log printer, sender, target UUID, logs and detail flag to the linked
     * target in lambda$_getLogs$1. The printer comes first because the target takes its receiver
     * as an ordinary argument.
     */
    private static void sendLogs(final Object object, final CommandSender commandSender, final UUID uuid,
            final Iterable iterable, final boolean b) {
        Linkage entry = Linkage.cells.get(8);
        if (entry == null) {
            try {
                entry = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType7()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, commandSender, uuid, iterable, b);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, CommandSender, UUID, Iterable, boolean) void. The flag uses Boolean.TYPE, so the
     * wrapper must pass a primitive boolean, which b is.
     */
    private static MethodType methodType7() {
        final Class<?>[] args = new Class[5];
        args[0] = Object.class;
        args[1] = CommandSender.class;
        args[2] = UUID.class;
        args[3] = Iterable.class;
        args[4] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 9: a zero-argument call returning the LogPrinter for lambda$_getLogs$1. invokeExact is
     * called with no arguments to match methodType8.
     */
    private static LogPrinter logService() {
        Linkage entry = Linkage.cells.get(9);
        if (entry == null) {
            try {
                entry = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType8()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(9, null, error);
            }
        }
        try {
            return (LogPrinter) ((CallSite) entry.get()).getTarget().invokeExact();
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * No parameters and a LogPrinter result; used by logService and logService2.
     */
    private static MethodType methodType8() {
        final Class<?>[] args = new Class[0];
        return MethodType.methodType(LogPrinter.class, args);
    }

    /**
     * Slot 10: used by the paged getLogs overload, which passes this as the first argument.
     */
    private static void getLogsByName(final Object target, final CommandSender commandSender, final String s,
            final boolean b, final int n) {
        Linkage entry = Linkage.cells.get(10);
        if (entry == null) {
            try {
                entry = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType9()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(10, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(target, commandSender, s, b, n);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, CommandSender, String, boolean, int) void. The three name lookups getLogsByName,
     * getLogsByNameAlt and getLogsByName2 share it, each in its own cell.
     */
    private static MethodType methodType9() {
        final Class<?>[] args = new Class[5];
        args[0] = Object.class;
        args[1] = CommandSender.class;
        args[2] = String.class;
        args[3] = Boolean.TYPE;
        args[4] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 11: used by the name-only getLogs overload. It has the same type as slot 10 but is
     * linked and cached separately.
     */
    private static void getLogsByNameAlt(final Object target, final CommandSender commandSender,
            final String s, final boolean b, final int n) {
        Linkage entry = Linkage.cells.get(11);
        if (entry == null) {
            try {
                entry = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType9()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(target, commandSender, s, b, n);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 12: the emptiness test in lambda$_getLogs$0.
     */
    private static boolean hasNext2(final Object o) {
        Linkage entry = Linkage.cells.get(12);
        if (entry == null) {
            try {
                entry = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(12, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 13: the iterator that lambda$_getLogs$0 inspects once.
     */
    private static Iterator iteratorOf2(final Object o) {
        Linkage entry = Linkage.cells.get(13);
        if (entry == null) {
            try {
                entry = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType2()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 14: the red no-logs reply in lambda$_getLogs$0.
     */
    private static void sendMessage2(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(14);
        if (entry == null) {
            try {
                entry = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType3()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 15: turns the builder in lambda$_getLogs$0 into text.
     */
    private static String asString3(final Object o) {
        Linkage entry = Linkage.cells.get(15);
        if (entry == null) {
            try {
                entry = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 16: appends the no-logs message text in lambda$_getLogs$0.
     */
    private static StringBuilder appendString2(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(16);
        if (entry == null) {
            try {
                entry = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType5()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 17: appends ChatColor.RED first in lambda$_getLogs$0.
     */
    private static StringBuilder appendObject2(final Object object, final Object o) {
        Linkage entry = Linkage.cells.get(17);
        if (entry == null) {
            try {
                entry = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType6()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(17, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 18: the text for MessageKey.PLAYER_NO_LOGS in lambda$_getLogs$0.
     */
    private static String asString4(final Object o) {
        Linkage entry = Linkage.cells.get(18);
        if (entry == null) {
            try {
                entry = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 19: the sendLogs call of lambda$_getLogs$0, with the same argument order as slot 8.
     */
    private static void sendLogs2(final Object object, final CommandSender commandSender, final UUID uuid,
            final Iterable iterable, final boolean b) {
        Linkage entry = Linkage.cells.get(19);
        if (entry == null) {
            try {
                entry = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType7()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(19, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, commandSender, uuid, iterable, b);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 20: fetches the LogPrinter for lambda$_getLogs$0.
     */
    private static LogPrinter logService2() {
        Linkage entry = Linkage.cells.get(20);
        if (entry == null) {
            try {
                entry = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType8()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(20, null, error);
            }
        }
        try {
            return (LogPrinter) ((CallSite) entry.get()).getTarget().invokeExact();
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 21: the red never-logged-on reply in lambda$_getLogs$2, sent when the UUID is null.
     */
    private static void sendMessage3(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(21);
        if (entry == null) {
            try {
                entry = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType3()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(21, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 22: turns the never-logged-on builder into text.
     */
    private static String asString5(final Object o) {
        Linkage entry = Linkage.cells.get(22);
        if (entry == null) {
            try {
                entry = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(22, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 23: appends the MessageKey.COMMAND_PLAYER_NEVER_LOGGED_ON text.
     */
    private static StringBuilder appendString3(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(23);
        if (entry == null) {
            try {
                entry = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType5()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 24: appends ChatColor.RED ahead of that text.
     */
    private static StringBuilder appendObject3(final Object object, final Object o) {
        Linkage entry = Linkage.cells.get(24);
        if (entry == null) {
            try {
                entry = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType6()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(24, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 25: the text for MessageKey.COMMAND_PLAYER_NEVER_LOGGED_ON.
     */
    private static String asString6(final Object o) {
        Linkage entry = Linkage.cells.get(25);
        if (entry == null) {
            try {
                entry = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 26: the paged query in lambda$_getLogs$2, given the store, the UUID, the non-zero page
     * and a raw Consumer.
     */
    private static void sendLogsWith(final Object target, final UUID uuid, final int n, final Consumer consumer) {
        Linkage entry = Linkage.cells.get(26);
        if (entry == null) {
            try {
                entry = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType10()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(26, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(target, uuid, n, consumer);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, UUID, int, Consumer) void. The page is passed as a primitive int.
     */
    private static MethodType methodType10() {
        final Class<?>[] args = new Class[4];
        args[0] = Object.class;
        args[1] = UUID.class;
        args[2] = Integer.TYPE;
        args[3] = Consumer.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 27: called from the consumer of the paged query with the captured sender, UUID and
     * detail flag, and the Iterable it received.
     */
    private static void sendLogsFiltered(final CommandSender commandSender, final UUID uuid, final boolean b,
            final Iterable iterable) {
        Linkage entry = Linkage.cells.get(27);
        if (entry == null) {
            try {
                entry = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType11()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(commandSender, uuid, b, iterable);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (CommandSender, UUID, boolean, Iterable) void, shared by slots 27 and 29. This is also the
     * parameter order of lambda$_getLogs$0 and lambda$_getLogs$1.
     */
    private static MethodType methodType11() {
        final Class<?>[] args = new Class[4];
        args[0] = CommandSender.class;
        args[1] = UUID.class;
        args[2] = Boolean.TYPE;
        args[3] = Iterable.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 28: the unpaged query in lambda$_getLogs$2, used when the page is 0.
     */
    private static void forEachOrNone(final Object target, final UUID uuid, final Consumer consumer) {
        Linkage entry = Linkage.cells.get(28);
        if (entry == null) {
            try {
                entry = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType12()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(target, uuid, consumer);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, UUID, Consumer) void, used only by forEachOrNone.
     */
    private static MethodType methodType12() {
        final Class<?>[] args = new Class[3];
        args[0] = Object.class;
        args[1] = UUID.class;
        args[2] = Consumer.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 29: called from the consumer of the unpaged query; otherwise the same as slot 27.
     */
    private static void sendLogsFiltered2(final CommandSender commandSender, final UUID uuid, final boolean b,
            final Iterable iterable) {
        Linkage entry = Linkage.cells.get(29);
        if (entry == null) {
            try {
                entry = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType11()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(29, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(commandSender, uuid, b, iterable);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 30: the iterator over the server collection in tabComplete.
     */
    private static Iterator iteratorOf3(final Object o) {
        Linkage entry = Linkage.cells.get(30);
        if (entry == null) {
            try {
                entry = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType2()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(30, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 31: the collection obtained from the Server in tabComplete.
     */
    private static Collection collectionOf(final Object o) {
        Linkage entry = Linkage.cells.get(31);
        if (entry == null) {
            try {
                entry = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType13()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(31, null, error);
            }
        }
        try {
            return (Collection) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object) Collection, used only by collectionOf.
     */
    private static MethodType methodType13() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType(Collection.class, args);
    }

    /**
     * Slot 32: the sender's Server in tabComplete. The sender is passed as Object.
     */
    private static Server server(final Object o) {
        Linkage entry = Linkage.cells.get(32);
        if (entry == null) {
            try {
                entry = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType14()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(32, null, error);
            }
        }
        try {
            return (Server) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object) Server, used only by server. The raw Class cast matches the generic signature of
     * methodType.
     */
    private static MethodType methodType14() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType((Class) Server.class, args);
    }

    /**
     * Slot 33: the loop test in tabComplete.
     */
    private static boolean hasNext3(final Object o) {
        Linkage entry = Linkage.cells.get(33);
        if (entry == null) {
            try {
                entry = Linkage.keep(33,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(33, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 34: the next element, returned as Object and cast to Player in tabComplete.
     */
    private static Object next(final Object o) {
        Linkage entry = Linkage.cells.get(34);
        if (entry == null) {
            try {
                entry = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType15()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(34, null, error);
            }
        }
        try {
            return (Object) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object) Object, used only by next. The explicit (Object) cast at the call keeps the
     * invokeExact return type equal to it.
     */
    private static MethodType methodType15() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType(Object.class, args);
    }

    /**
     * Slot 35: the text that tabComplete adds for a candidate.
     */
    private static String asString7(final Object o) {
        Linkage entry = Linkage.cells.get(35);
        if (entry == null) {
            try {
                entry = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(35, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 36: the filter in tabComplete. The second argument is null for non-player senders.
     */
    private static boolean isPlayerAllowed(final Object o, final Player player) {
        Linkage entry = Linkage.cells.get(36);
        if (entry == null) {
            try {
                entry = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType16()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(36, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o, player);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, Player) boolean. The viewer is typed Player, so the wrapper must pass a Player
     * reference, which it does.
     */
    private static MethodType methodType16() {
        final Class<?>[] args = new Class[2];
        args[0] = Object.class;
        args[1] = Player.class;
        return MethodType.methodType(Boolean.TYPE, args);
    }

    /**
     * Slot 37: adds one suggestion to the list in tabComplete.
     */
    private static boolean listAdd(final Object o, final Object o2) {
        Linkage entry = Linkage.cells.get(37);
        if (entry == null) {
            try {
                entry = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType17()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(37, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, Object) boolean, shared by listAdd and equalsObject.
     */
    private static MethodType methodType17() {
        final Class<?>[] args = new Class[2];
        args[0] = Object.class;
        args[1] = Object.class;
        return MethodType.methodType(Boolean.TYPE, args);
    }

    /**
     * Slot 38: the first permission check in execute. Unlike most wrappers it declares
     * CommandSender, so its type begins with CommandSender rather than Object.
     */
    private static boolean hasPermission(final CommandSender commandSender, final String s) {
        Linkage entry = Linkage.cells.get(38);
        if (entry == null) {
            try {
                entry = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType18()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(38, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(commandSender, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (CommandSender, String) boolean, shared by hasPermission, hasPermission2 and hasPermission3.
     */
    private static MethodType methodType18() {
        final Class<?>[] args = new Class[2];
        args[0] = CommandSender.class;
        args[1] = String.class;
        return MethodType.methodType(Boolean.TYPE, args);
    }

    /**
     * Slot 39: the text of the first permission. The (int, int) String shape also matches the
     * parameters and result of OOO0OOOOOOO000.
     */
    private static String decode(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(39);
        if (entry == null) {
            try {
                entry = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(39, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (int, int) String, shared by decode through decode8. The primitive int parameters mean the
     * wrappers pass their ints without boxing.
     */
    private static MethodType methodType19() {
        final Class<?>[] args = new Class[2];
        args[0] = Integer.TYPE;
        args[1] = Integer.TYPE;
        return MethodType.methodType(String.class, args);
    }

    /**
     * Slot 40: the fallback permission check in execute, reached only when slot 38 returned false.
     */
    private static boolean hasPermission2(final CommandSender commandSender, final String s) {
        Linkage entry = Linkage.cells.get(40);
        if (entry == null) {
            try {
                entry = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType18()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(40, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(commandSender, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 41: the text of the second permission.
     */
    private static String decode2(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(41);
        if (entry == null) {
            try {
                entry = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(41, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 42: parses args[1]. Any failure it raises is caught by execute and treated as keyword
     * text.
     */
    private static int parseInt(final String s) {
        Linkage entry = Linkage.cells.get(42);
        if (entry == null) {
            try {
                entry = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType20()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) entry.get()).getTarget().invokeExact(s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (String) int, used only by parseInt.
     */
    private static MethodType methodType20() {
        final Class<?>[] args = new Class[1];
        args[0] = String.class;
        return MethodType.methodType(Integer.TYPE, args);
    }

    /**
     * Slot 43: compares args[1] with the first keyword.
     */
    private static boolean equalsString(final Object o, final String s) {
        Linkage entry = Linkage.cells.get(43);
        if (entry == null) {
            try {
                entry = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType21()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(43, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, String) boolean, shared by equalsString and equalsString2.
     */
    private static MethodType methodType21() {
        final Class<?>[] args = new Class[2];
        args[0] = Object.class;
        args[1] = String.class;
        return MethodType.methodType(Boolean.TYPE, args);
    }

    /**
     * Slot 44: the text of the first keyword.
     */
    private static String decode3(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(44);
        if (entry == null) {
            try {
                entry = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(44, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 45: the reply for the first keyword, given this, the sender and the name from args[0].
     */
    private static void sendMessage4(final Object object, final CommandSender commandSender, final String s) {
        Linkage entry = Linkage.cells.get(45);
        if (entry == null) {
            try {
                entry = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType22()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(45, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, commandSender, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, CommandSender, String) void, used only by sendMessage4.
     */
    private static MethodType methodType22() {
        final Class<?>[] args = new Class[3];
        args[0] = Object.class;
        args[1] = CommandSender.class;
        args[2] = String.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 46: compares args[1] with the second keyword.
     */
    private static boolean equalsString2(final Object o, final String s) {
        Linkage entry = Linkage.cells.get(46);
        if (entry == null) {
            try {
                entry = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType21()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(46, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 47: the text of the second keyword.
     */
    private static String decode4(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(47);
        if (entry == null) {
            try {
                entry = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(47, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 48: the extra permission the second keyword needs, checked only after a text match.
     */
    private static boolean hasPermission3(final CommandSender commandSender, final String s) {
        Linkage entry = Linkage.cells.get(48);
        if (entry == null) {
            try {
                entry = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType18()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(48, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(commandSender, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 49: the text of that extra permission.
     */
    private static String decode5(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(49);
        if (entry == null) {
            try {
                entry = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(49, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 50: picks between the two limits in execute. Both arguments are passed as Object.
     */
    private static boolean equalsObject(final Object o, final Object o2) {
        Linkage entry = Linkage.cells.get(50);
        if (entry == null) {
            try {
                entry = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType17()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(50, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) entry.get()).getTarget().invokeExact(o, o2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 51: the keyword that decides the limit.
     */
    private static String decode6(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(51);
        if (entry == null) {
            try {
                entry = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 52: the keyword-driven name lookup in execute, which passes this first.
     */
    private static void getLogsByName2(final Object o, final CommandSender commandSender, final String s,
            final boolean b, final int n) {
        Linkage entry = Linkage.cells.get(52);
        if (entry == null) {
            try {
                entry = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType9()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(52, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(o, commandSender, s, b, n);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 53: the reply for unrecognised text in the two-argument form.
     */
    private static void sendMessage5(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(53);
        if (entry == null) {
            try {
                entry = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType3()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(53, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 54: the text of that reply, derived from this command.
     */
    private static String asString8(final Object o) {
        Linkage entry = Linkage.cells.get(54);
        if (entry == null) {
            try {
                entry = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(54, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 55: the numeric two-argument path, given this, the sender, the name and the parsed
     * count.
     */
    private static void executeWithCount(final Object target, final CommandSender commandSender,
            final String s, final int n) {
        Linkage entry = Linkage.cells.get(55);
        if (entry == null) {
            try {
                entry = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType23()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(55, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(target, commandSender, s, n);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, CommandSender, String, int) void, shared by executeWithCount and executeWithCount2.
     */
    private static MethodType methodType23() {
        final Class<?>[] args = new Class[4];
        args[0] = Object.class;
        args[1] = CommandSender.class;
        args[2] = String.class;
        args[3] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 56: the path for the other argument count, with a fixed count.
     */
    private static void executeWithCount2(final Object target, final CommandSender commandSender,
            final String s, final int n) {
        Linkage entry = Linkage.cells.get(56);
        if (entry == null) {
            try {
                entry = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType23()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(56, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(target, commandSender, s, n);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 57: the usage reply for an unsupported argument count.
     */
    private static void sendMessage6(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(57);
        if (entry == null) {
            try {
                entry = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType3()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(57, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 58: the text of that usage reply.
     */
    private static String asString9(final Object o) {
        Linkage entry = Linkage.cells.get(58);
        if (entry == null) {
            try {
                entry = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 59: the reply to a sender holding neither permission.
     */
    private static void sendMessage7(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(59);
        if (entry == null) {
            try {
                entry = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType3()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(59, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 60: turns the no-permission builder into text.
     */
    private static String asString10(final Object o) {
        Linkage entry = Linkage.cells.get(60);
        if (entry == null) {
            try {
                entry = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 61: appends the text from asString11 to the no-permission builder.
     */
    private static StringBuilder appendString4(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(61);
        if (entry == null) {
            try {
                entry = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType5()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(61, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 62: appends ChatColor.RED at the start of the no-permission message.
     */
    private static StringBuilder appendObject4(final Object object, final Object o) {
        Linkage entry = Linkage.cells.get(62);
        if (entry == null) {
            try {
                entry = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType6()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(62, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 63: the text that ends the no-permission message.
     */
    private static String asString11(final Object o) {
        Linkage entry = Linkage.cells.get(63);
        if (entry == null) {
            try {
                entry = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(63, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 64: the command name passed to the superclass. It runs inside the super(...) argument,
     * before the instance is initialized, and takes only the MessageKey.
     */
    private static String asString12(final Object o) {
        Linkage entry = Linkage.cells.get(64);
        if (entry == null) {
            try {
                entry = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(64, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 65: called once per construction with the new instance.
     */
    private static void setFlag(final Object flag, final boolean b) {
        Linkage entry = Linkage.cells.get(65);
        if (entry == null) {
            try {
                entry = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType24()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(65, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(flag, b);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, boolean) void, used only by setFlag.
     */
    private static MethodType methodType24() {
        final Class<?>[] args = new Class[2];
        args[0] = Object.class;
        args[1] = Boolean.TYPE;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 66: stores the usage text built in the constructor.
     */
    private static void setUsage(final Object usage, final String s) {
        Linkage entry = Linkage.cells.get(66);
        if (entry == null) {
            try {
                entry = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType3()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(66, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(usage, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 67: turns the usage builder into the String given to setUsage.
     */
    private static String asString13(final Object o) {
        Linkage entry = Linkage.cells.get(67);
        if (entry == null) {
            try {
                entry = Linkage.keep(67, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(67, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 68: the outermost append of the usage text, adding the decode8 piece last.
     */
    private static StringBuilder appendString5(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(68);
        if (entry == null) {
            try {
                entry = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType5()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(68, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 69: appends asString14 of this command to the usage text.
     */
    private static StringBuilder appendString6(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(69);
        if (entry == null) {
            try {
                entry = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType5()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(69, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 70: appends the decode7 piece right after the colour.
     */
    private static StringBuilder appendString7(final Object object, final String s) {
        Linkage entry = Linkage.cells.get(70);
        if (entry == null) {
            try {
                entry = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType5()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(70, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, s);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 71: appends ChatColor.RED to the empty usage builder.
     */
    private static StringBuilder appendObject5(final Object object, final Object o) {
        Linkage entry = Linkage.cells.get(71);
        if (entry == null) {
            try {
                entry = Linkage.keep(71, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType6()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(71, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) entry.get()).getTarget().invokeExact(object, o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 72: the usage text piece that follows the colour.
     */
    private static String decode7(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(72);
        if (entry == null) {
            try {
                entry = Linkage.keep(72, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(72, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 73: text derived from this command and placed in the middle of the usage.
     */
    private static String asString14(final Object o) {
        Linkage entry = Linkage.cells.get(73);
        if (entry == null) {
            try {
                entry = Linkage.keep(73, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(73, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 74: the final piece of the usage text.
     */
    private static String decode8(final int n, final int n2) {
        Linkage entry = Linkage.cells.get(74);
        if (entry == null) {
            try {
                entry = Linkage.keep(74, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType19()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(74, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(n, n2);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * Slot 75: wraps the object from newBuilder into the LogStore used by _getLogs.
     */
    private static LogStore newHolder(final Object o) {
        Linkage entry = Linkage.cells.get(75);
        if (entry == null) {
            try {
                entry = Linkage.keep(75, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType25()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(75, null, error);
            }
        }
        try {
            return (LogStore) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object) LogStore, used only by newHolder.
     */
    private static MethodType methodType25() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType(LogStore.class, args);
    }

    /**
     * Slot 76: no arguments. It creates the O0O00OO0O0O0 value that newHolder receives.
     */
    private static O0O00OO0O0O0 newBuilder() {
        Linkage entry = Linkage.cells.get(76);
        if (entry == null) {
            try {
                entry = Linkage.keep(76, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType26()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(76, null, error);
            }
        }
        try {
            return (O0O00OO0O0O0) ((CallSite) entry.get()).getTarget().invokeExact();
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * No parameters and an O0O00OO0O0O0 result, used only by newBuilder.
     */
    private static MethodType methodType26() {
        final Class<?>[] args = new Class[0];
        return MethodType.methodType(O0O00OO0O0O0.class, args);
    }

    /**
     * Slot 77: asks the store to resolve a name and report the result to the consumer.
     */
    private static void applyTo(final Object o, final String s, final Consumer consumer) {
        Linkage entry = Linkage.cells.get(77);
        if (entry == null) {
            try {
                entry = Linkage.keep(77, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType27()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(77, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(o, s, consumer);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object, String, Consumer) void, used only by applyTo.
     */
    private static MethodType methodType27() {
        final Class<?>[] args = new Class[3];
        args[0] = Object.class;
        args[1] = String.class;
        args[2] = Consumer.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 78: called from inside the _getLogs callback with the captured sender, page, store and
     * detail flag plus the resolved UUID.
     */
    private static void sendLogsFor(final CommandSender commandSender, final int n, final LogStore holder,
            final boolean b, final UUID uuid) {
        Linkage entry = Linkage.cells.get(78);
        if (entry == null) {
            try {
                entry = Linkage.keep(78, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType28()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(78, null, error);
            }
        }
        try {
            ((CallSite) entry.get()).getTarget().invokeExact(commandSender, n, holder, b, uuid);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (CommandSender, int, LogStore, boolean, UUID) void, used only by sendLogsFor.
     */
    private static MethodType methodType28() {
        final Class<?>[] args = new Class[5];
        args[0] = CommandSender.class;
        args[1] = Integer.TYPE;
        args[2] = LogStore.class;
        args[3] = Boolean.TYPE;
        args[4] = UUID.class;
        return MethodType.methodType(Void.TYPE, args);
    }

    /**
     * Slot 79: supplies the char array that OOO0OOOOOOO000 decodes in place.
     */
    private static char[] toCharArray(final Object o) {
        Linkage entry = Linkage.cells.get(79);
        if (entry == null) {
            try {
                entry = Linkage.keep(79, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType29()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(79, null, error);
            }
        }
        try {
            return (char[]) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    /**
     * (Object) char[], used only by toCharArray.
     */
    private static MethodType methodType29() {
        final Class<?>[] args = new Class[1];
        args[0] = Object.class;
        return MethodType.methodType(char[].class, args);
    }

    /**
     * Slot 80, the highest slot: the final step before OOO0OOOOOOO000 caches a decoded string.
     */
    private static String newString(final Object o) {
        Linkage entry = Linkage.cells.get(80);
        if (entry == null) {
            try {
                entry = Linkage.keep(80, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "",
                        methodType4()), null);
            }
            catch (LinkageError error) {
                entry = Linkage.keep(80, null, error);
            }
        }
        try {
            return (String) ((CallSite) entry.get()).getTarget().invokeExact(o);
        }
        catch (Throwable cause) {
            throw Linkage.pass(cause);
        }
    }

    // Holds one linked call site (or the linkage error) per cell
    private static final class Linkage {

        /**
         * One cell per wrapper slot, 0 to 80. A cell is empty until its first use and is never
         * cleared afterwards.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The linked CallSite, or the bootstrap MethodHandle for slot 1. It is null when error is
         * set.
         */
        final Object value;
        /**
         * Set instead of value when linking failed. get() throws it on every call.
         */
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores only into an empty cell, so when threads race, the first stored entry wins and
         * every racer gets that entry back from the read below. A losing thread's own site or
         * error is dropped.
         */
        static Linkage keep(final int n, final Object o, final LinkageError error) {
            Linkage.cells.compareAndSet(n, null, new Linkage(o, error));
            return Linkage.cells.get(n);
        }

        /**
         * Returns the value or rethrows the stored error, the same error object each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs a bootstrap handle with (lookup, name, type) and checks the result: it must be a
         * CallSite whose target type equals array[2], the type the wrapper asked for. This check
         * is what lets each wrapper's later invokeExact match.
         */
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                // invokeWithArguments converts the Object arguments to the handle's parameter
                // types, so the bootstrap does not have to declare Lookup, String and MethodType
                // exactly.
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                // The ClassCastException thrown here is caught below and wrapped in
                // BootstrapMethodError, a LinkageError, so the wrapper caches it.
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // MethodType.equals compares the return and all parameter types, so for example
                // (Object) boolean and (Object) Boolean count as different.
                if (!((CallSite) invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors pass through unwrapped. The wrapper caches only LinkageErrors among them;
                // others, such as OutOfMemoryError, leave the cell empty so a later call tries
                // again.
                throw error;
            }
            catch (Throwable cause) {
                // Every other Throwable becomes a BootstrapMethodError with the original as its
                // cause.
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * A variant that yields a value instead of a CallSite. The handle must take at least two
         * parameters with a Lookup first. The result is passed through MethodHandles.identity for
         * the class in array[2], which fails with ClassCastException when the value is not of that
         * class.
         */
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                // A handle with fewer than two parameters, or whose first parameter is not a
                // Lookup, is rejected before it is invoked.
                if (methodHandle.type().parameterCount() < 2
                        || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Converts a reflective failure into a LinkageError, reusing its cause when that cause
         * already is one.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            // IncompatibleClassChangeError is the default for exception types the tests below do
            // not cover. Each test that matches replaces it, and since the three exception types
            // do not overlap, at most one replacement happens.
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The cause is the original exception's cause when there is one, otherwise the
            // exception itself, so the real failure stays attached.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }

        /**
         * The same unchecked rethrow as sneakyThrow, used by the wrappers. The declared
         * RuntimeException is never actually returned.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            // The size of 81 must cover the highest slot in use, 80 for newString. A higher slot
            // number would make cells.get throw IndexOutOfBoundsException.
            cells = new AtomicReferenceArray<Linkage>(81);
        }
    }
}
