/*
 * Runs a repeating task that records a tick value on each run and hands the scheduler to a flush
 * routine when a transaction collection reports empty or enough ticks have passed since the last
 * flush. schedule() starts that timer and may register a listener that attaches this scheduler to
 * an NMSManager. cancel() writes the shared AtomicBoolean and releases the timer and any end task.
 * Every outside call goes through a private static wrapper that links a constant call site on
 * first use via bootstrap, then caches the call site, or its linkage failure, in that wrapper's
 * own slot of Linkage.cells. The tick fields are written only by run().
 */
package me.brasavia;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReferenceArray;

import me.brasavia.launcher.VerusLauncher;
import me.brasavia.verus.compat.NMSManager;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Implements Runnable so that schedule() can pass this same object as the timer body. run() is the
 * per-tick entry point. All state lives in instance fields, except the static singleton holder and
 * the linkage cache.
 */
public class TransactionScheduler implements Runnable {

    public static final boolean ENABLED_A = true;
    public static final boolean ENABLED_B = true;

    /**
     * Tick value at the most recent flush. run() compares the current tick with it to force a
     * flush every 250 ticks. It starts at 0, so the first run whose tick is 250 or more flushes
     * even when the collection is not empty.
     */
    private long lastTransaction;

    /**
     * Public and assignable, so code that writes it directly replaces whatever getInstance()
     * created.
     */
    public static TransactionScheduler instance;

    /**
     * Shared stop flag. cancel() writes it, and startEndTask() and sendTransactions() read it
     * through linked calls before doing any work. The field is final, so getCancel() always hands
     * out the same AtomicBoolean.
     */
    private final AtomicBoolean cancel = new AtomicBoolean();

    /**
     * Repeating timer created by schedule(). It is null until then, and cancel() stops it only
     * when it is non-null.
     */
    private BukkitTask bukkitTask;
    /**
     * Tick recorded by the previous run(). Together with tick it gives the length of the last
     * interval, which isLagging() inspects.
     */
    private long lastTick;
    public static final boolean ENABLED_C = true;
    /**
     * Tick returned by currentTick() during the latest run(); 0 before the first run.
     */
    private long tick;
    /**
     * Runnable built by startEndTask() around sendTransactions(). When it is set, cancel() passes
     * it back to the manager for removal.
     */
    private Runnable endTask;

    /**
     * Null until startEndTask() gets past its flag check.
     */
    public Runnable getEndTask() {
        return endTask;
    }

    public long getTick() {
        return this.tick;
    }

    /**
     * Creates the scheduler on the first call and stores it in instance. Later calls return that
     * stored object as long as the field stays non-null.
     */
    public static TransactionScheduler getInstance() {
        TransactionScheduler o;
        if (instance == null) {
            o = TransactionScheduler.instance = new TransactionScheduler();
        } else {
            o = instance;
        }
        return o;
    }

    /**
     * Returns the live flag object itself, so callers see what cancel() writes and can change it
     * too.
     */
    public AtomicBoolean getCancel() {
        return this.cancel;
    }

    /**
     * Null before schedule() has run.
     */
    public BukkitTask getBukkitTask() {
        return this.bukkitTask;
    }

    /**
     * Called once per timer period. It shifts tick into lastTick before reading the new tick, so
     * both the previous and the current values are kept for isLagging().
     */
    public void run() {
        this.lastTick = this.tick;
        this.tick = currentTick();
        // Flushes either when the collection taken from the manager reports empty or when at least
        // 250 ticks have passed since the last flush. Example: lastTransaction 1000 and tick 1249
        // give 249, so only an empty collection triggers a flush. At tick 1250 the gap is 250 and
        // the flush runs whatever the collection holds.
        if (isEmpty(transactionsOf(transactionManager()))
                || this.tick - this.lastTransaction >= 250L) {
            // Recorded before flush, so the next 250-tick window starts from this run even if
            // flush throws.
            this.lastTransaction = this.tick;
            flush(this);
        }
    }

    // Decodes the hex/Base64, XOR-masked member reference and links it as a constant call site.
    public static Object bootstrap(Object lookup, Object name, Object type)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // The first stage turns the name argument back into text, one char per parsed slice,
        // before the Base64 and key stages below.
        StringBuilder builder = new StringBuilder();

        // Steps through the name two characters at a time. Math.min keeps the final slice inside
        // the string when its length leaves a short tail. A slice that is not a valid number in
        // the fixed radix makes parseInt throw NumberFormatException, which Linkage.site wraps in
        // BootstrapMethodError.
        for (int i = 28653 ^ 28653; i < ((String) name).length(); i += 2) {
            builder.append(
                    (char) Integer.parseInt(
                            ((String) name).substring(
                                    i,
                                    Math.min(
                                            i + (16890 ^ 16888),
                                            ((String) name).length()
                                    )
                            ),
                            (int) -6591381013752948012L ^ 23236
                    )
            );
        }

        // The text built above must be valid Base64. Otherwise decode throws
        // IllegalArgumentException, which also surfaces as BootstrapMethodError through
        // Linkage.site.
        byte[] decoded = Base64.getDecoder().decode(builder.toString());
        // Output buffer of the same length as the decoded bytes; each byte is restored at its own
        // position.
        byte[] plain = new byte[decoded.length];
        // Fixed repeating key, filled slot by slot below. Its length sets the period of the XOR
        // cycle in the loop that follows.
        byte[] key = new byte[0x3496 ^ 0x3486];
        key[23410 ^ (int) 2353505635686964083L] = (byte) (10527 ^ (int) -2838648249336715000L);
        key[20473 ^ (int) 1612904569203871740L] = (byte) ((int) -7074368906734847170L ^ 15164);
        key[0x3dde ^ (int) 1193767111743258074L] = (byte) (0xffff90bc ^ 28534);
        key[0x1e07 ^ (int) -4212442162287075840L] = (byte) (0xffffb3c2 ^ (int) 5674443042661092389L);
        key[0x2e18 ^ (int) 5596972033188572696L] = (byte) (0xffffd2b0 ^ 11644);
        key[14005 ^ (int) -8476966210401978690L] = (byte) ((int) -2507465992611818740L ^ 0xffffec98);
        key[26761 ^ (int) 5133031005904464010L] = (byte) (0xffff9d85 ^ 25179);
        key[5380 ^ (int) 8216444755630888201L] = (byte) (0xffff902c ^ (int) -6181340597672972396L);
        key[5992 ^ (int) 6102044330178910048L] = (byte) (3407 ^ 3433);
        key[0x3d66 ^ (int) -4280032462056178328L] = (byte) (446 ^ (int) 6719593179177288134L);
        key[0x174e ^ (int) 6396762443409790786L] = (byte) (0xffff9e7b ^ 25070);
        key[22129 ^ 22135] = (byte) (20440 ^ (int) -2684774212664537115L);
        key[20536 ^ (int) 1302017252723281975L] = (byte) ((int) 634022170292405800L ^ 0x4649);
        key[0x234b ^ (int) 4388785105619919681L] = (byte) (26143 ^ (int) -8584779437243865483L);
        key[1730 ^ 1739] = (byte) (15917 ^ (int) -7932147508665369033L);

        // XORs each byte with the key byte at i modulo the key length, so the key repeats across
        // inputs longer than itself. Applying the same XOR a second time would give back the
        // input.
        for (int i = 819 ^ 819; i < decoded.length; ++i) {
            byte keyByte = key[i % key.length];
            plain[i] = (byte) (decoded[i] ^ keyByte);
        }

        // Holds the inputs that resolveHandle reads by fixed slot: the pieces split from the
        // restored text, plus the lookup and the expected call-site type stored just after.
        Object[] parts = new Object[0x7567 ^ 0x7561];
        // new String uses the platform default charset. The text is split on a literal delimiter
        // with a fixed limit, and a fixed range of the pieces is copied into parts. If the split
        // yields too few pieces, arraycopy throws an IndexOutOfBoundsException and linking fails.
        System.arraycopy(
                new String(plain).split(
                        "6LrUPaNC",
                        0x2cdd ^ (int) -8311246215840781095L
                ),
                (int) -8739690132992419432L ^ 6552,
                parts,
                (int) 5568782444838012966L ^ 18470,
                0x2a9 ^ 0x2ad
        );
        // Stores the lookup and the call-site type in fixed slots that resolveHandle reads back.
        // The type is the one the final handle is adapted to.
        parts[(int) 6216097160954386665L ^ 6381] = lookup;
        parts[3511 ^ (int) -6122258739786412622L] = type;
        // Wrapping the handle in a ConstantCallSite means each encoded reference is resolved once
        // per cell; later calls reuse the bound target.
        return toCallSite(resolveHandle(parts));
    }

    /**
     * Judges lag from two gaps, each measured against a limit of 750. First it checks how far
     * pingedAt lies ahead of the current tick. If that gap is within the limit, it checks how long
     * the previous run interval was. Each branch returns a fixed boolean taken from a constant
     * expression.
     */
    public boolean isLagging(final long pingedAt) {
        // The value is negative when pingedAt is earlier than tick, and such a value always takes
        // the first branch. Example: tick 1000 and pingedAt 1800 give 800, which is above 750, so
        // the outer else branch answers.
        long elapsed = pingedAt - this.tick;
        if (elapsed <= 750L) {
            // Reuses elapsed for the last run interval. Example: tick 1000 and lastTick 200 give
            // 800, which is above 750, so the inner branch answers.
            elapsed = this.tick - this.lastTick;
            if (elapsed > 750L) {
                return (0x4f97 ^ 0x4f96) != 0;
            }
        } else {
            return ((int) -8265482892625303211L ^ 0x2954) != 0;
        }
        return (0x260c ^ (int) 8278113459434956300L) != 0;
    }

    /**
     * Passes this as the Runnable, with 1 and 1 as the two trailing long arguments, and keeps the
     * returned task for cancel(). The timer is started before the listener step, so a failure in
     * that step leaves the task already stored.
     */
    public void schedule() {
        this.bukkitTask = runTaskTimer(
                getScheduler(),
                getLauncher(),
                this,
                1L,
                1L
        );
        // A listener is registered only when the collection from the current manager reports
        // empty. The lambda hands this and the captured manager to attach() each time it is run.
        if (isQueueEmpty(transactionsOfManager(currentTransactionManager()))) {
            NMSManager<?> manager;
            // manager is assigned inside the argument list, so the same NMSManager is both the one
            // registered with and the one captured by the lambda.
            addListener(manager = getNmsManager(), () -> attach(this, manager));
        }
    }

    /**
     * Tick of the run before the latest one; 0 until the second run.
     */
    public long getLastTick() {
        return this.lastTick;
    }

    /**
     * Binds the handle as a permanent target. The cast throws ClassCastException for anything that
     * is not a MethodHandle.
     */
    public static Object toCallSite(Object handle) {
        return new ConstantCallSite((MethodHandle) handle);
    }

    /**
     * Chooses the lookup kind by comparing the integer kind with two constants. The first selects
     * findStatic, the second findVirtual, and any other value findSpecial, which is the only
     * branch that uses caller. kind must be a boxed Integer for the cast to unbox it.
     */
    public static Object findMember(Object kind, Object lookup, Object owner, Object name, Object type, Object caller)
            throws IllegalAccessException, NoSuchMethodException {
        return (int) kind == ((int) -26225259287932254L ^ 4285)
                ? ((MethodHandles.Lookup) lookup).findStatic((Class<?>) owner, (String) name, (MethodType) type)
                : ((int) kind == ((int) 7837910424338061112L ^ 32580)
                ? ((MethodHandles.Lookup) lookup).findVirtual((Class<?>) owner, (String) name, (MethodType) type)
                : ((MethodHandles.Lookup) lookup).findSpecial(
                (Class<?>) owner,
                (String) name,
                (MethodType) type,
                (Class<?>) caller
        ));
    }

    // Resolves the decoded parts into a method handle adapted to the call site's type.
    public static Object resolveHandle(Object[] parts)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
        // parts holds, at fixed slots: the kind as a decimal string, the lookup, the owner class
        // name, the member name, a method descriptor, a class name whose loader resolves the
        // descriptor's types, the special caller's class name, and the target type. Class.forName
        // throws ClassNotFoundException for a name it cannot load. asType throws
        // WrongMethodTypeException when the found handle cannot be adapted to the call-site type.
        try {
            return ((MethodHandle) findMember(
                    Integer.parseInt(
                            (String) parts[
                                    (int) -832809238324566180L ^ 10079
                                    ]
                    ),
                    parts[
                            (int) 4268761540158567593L ^ 0x34ad
                            ],
                    Class.forName(
                            (String) parts[
                                    (int) -3003688195956123768L ^ 22408
                                    ]
                    ),
                    parts[
                            (int) -3221627120161629511L ^ 23224
                            ],
                    MethodType.fromMethodDescriptorString(
                            (String) parts[
                                    (int) 5111341893506063099L ^ 23289
                                    ],
                            Class.forName(
                                    parts[
                                            483 ^ 487
                                            ].toString()
                            ).getClassLoader()
                    ),
                    Class.forName(
                            parts[
                                    (int) 5253726712272790476L ^ 9160
                                    ].toString()
                    )
            )).asType(
                    (MethodType) parts[
                            (int) 4206805919654219641L ^ 3964
                            ]
            );
        } catch (Throwable thrown) {
            // Rethrows unchanged. Because thrown is never reassigned, the rethrow is limited to
            // the checked exceptions the try block can throw, which match the throws clause.
            throw thrown;
        }
    }

    /**
     * Builds nothing once isCancelled reports true for the flag. Otherwise it asks the manager to
     * wrap a method reference to sendTransactions and keeps the result, so that cancel() can
     * remove that same object later.
     */
    private void startEndTask(final NMSManager<?> manager) {
        if (isCancelled(this.cancel)) {
            return;
        }
        this.endTask = wrap(manager, this::sendTransactions);
    }

    public long getLastTransaction() {
        return this.lastTransaction;
    }

    /**
     * Returns at once when wasCancelled reports true. Otherwise it fetches the manager once and,
     * for each element of the list taken from the pending queue, sends that element's player and
     * id through the manager.
     */
    public void sendTransactions() {
        if (wasCancelled(this.cancel)) {
            return;
        }
        NMSManager<?> manager = getNmsManagerForSend();
        // Each element is cast to PlayerData, so an element of another type ends the pass with
        // ClassCastException. An empty list sends nothing.
        for (Iterator<PlayerData> iterator = iteratorOf(transactionList(
                pendingQueue()
        )); hasNext(iterator); ) {
            PlayerData transaction;
            sendTransaction(
                    manager,
                    getPlayer(transaction = (PlayerData) next(iterator)),
                    getId(transaction)
            );
        }
    }

    /**
     * Writes a constant to the flag first, then stops the timer and hands the end task to the
     * manager for removal. The null checks let this run before schedule() or startEndTask(). The
     * fields are never cleared, so a second call repeats both release calls.
     */
    public void cancel() {
        setCancelled(this.cancel, ((int) 3596630253897782029L ^ 4876) != 0);
        if (this.bukkitTask != null) {
            cancelTask(this.bukkitTask);
        }
        if (this.endTask != null) {
            removeTask(getNmsManagerForCancel(), this.endTask);
        }
    }

    /**
     * Each wrapper below follows the same pattern. It reads its own cell. If the cell is empty, it
     * links a call site through bootstrapHandle from an encoded name and an expected type, and
     * stores it with keep. A LinkageError raised while linking is stored as well, so later calls
     * rethrow it from get() without retrying. Other Errors are not cached and are retried on the
     * next call. This wrapper takes no arguments and yields a long.
     */
    private static long currentTick() {
        Linkage s;
        // A null cell means the site is not linked yet. Cell 0 belongs to this method alone.
        if ((s = Linkage.cells.get(0)) == null) {
            try {
                s = Linkage.keep(
                        0,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "706e5a32762b527558496c424e446e743573776444507062636f756159334f6b52573859357644574444576c656d57546f3235526a6c55734a75624136426b766a7a38706c50784f54374a32657954586f49784c",
                                currentTickType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                // Caching the error makes every later call fail with the same object instead of
                // running bootstrap again.
                s = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's static shape to equal ()long, which the cast to long
            // supplies. A mismatch throws WrongMethodTypeException.
            return (long) ((CallSite) s.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows any throwable from the target unchanged, checked ones included,
            // without declaring them. The throw keyword only satisfies Java's rule that the method
            // must not complete normally here.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Finds this class's own static bootstrap method and caches it in cell 1. Every other wrapper
     * passes this handle to Linkage.site.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage s;
        if ((s = Linkage.cells.get(1)) == null) {
            try {
                s = Linkage.keep(
                        1,
                        MethodHandles.lookup()
                                .findStatic(
                                        TransactionScheduler.class,
                                        "bootstrap",
                                        bootstrapType()
                                ),
                        null
                );
            } catch (ReflectiveOperationException error) {
                // failure() turns a reflective exception into the matching LinkageError, so it can
                // be cached like any other linking error.
                s = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                s = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) s.get();
    }

    /**
     * The type is (Object, Object, Object)Object, which must match bootstrap's declared signature
     * for findStatic to succeed.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = new Class[] {Object.class, Object.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Expected type of the tick site: no arguments and a long result.
     */
    private static MethodType currentTickType() {
        return MethodType.methodType(long.class);
    }

    /**
     * Cell 2 links an (Object)boolean site and applies it to target. run() uses the answer to
     * decide on an early flush.
     */
    private static boolean isEmpty(Object target) {
        Linkage s;
        if ((s = Linkage.cells.get(2)) == null) {
            try {
                s = Linkage.keep(
                        2,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f63335566776e542b37364d6e4b6f61537061704e714953433738495579736e314a637157567a47646e3679683031766e5a75726174685359354a64426d6932636f744d61315a512f626a5741757256453836396476375356482f4954513d",
                                booleanType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(2, null, error);
            }
        }
        try {
            // target is declared Object so that the invocation's static type is exactly
            // (Object)boolean.
            return (boolean) ((CallSite) s.get()).getTarget().invokeExact(target);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by every (Object)boolean site: the emptiness checks, the flag tests and the iterator
     * test.
     */
    private static MethodType booleanType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    /**
     * Cell 3 links an (Object)OO000O000OOO000O00O0 site and applies it to the manager. Its result
     * is what run() passes to isEmpty.
     */
    private static OO000O000OOO000O00O0 transactionsOf(Object manager) {
        Linkage s;
        if ((s = Linkage.cells.get(3)) == null) {
            try {
                s = Linkage.keep(
                        3,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64494c76776e543548365451326f4669776d3573446f47532b50634757716e4764506b6c565a4266727a30523958674756566a71744d66733850566766787574516446363135633754364d784b6f61537061704e71495346474457452f752b6a4a7931785a5657712b6a39416f306e485a4f6e66737944744553",
                                transactionsType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(3, null, error);
            }
        }
        try {
            return (OO000O000OOO000O00O0) ((CallSite) s.get()).getTarget().invokeExact(manager);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the manager-to-collection sites in cells 3 and 10.
     */
    private static MethodType transactionsType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(OO000O000OOO000O00O0.class, parameters);
    }

    /**
     * Cell 4 is a no-argument site returning the O0O00OO0O0O0 that run() queries on every tick.
     */
    private static O0O00OO0O0O0 transactionManager() {
        Linkage s;
        if ((s = Linkage.cells.get(4)) == null) {
            try {
                s = Linkage.keep(
                        4,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64494c76776e543548365451326f4669776d3573446f47532b50634757716732784f6b3064304366476a39416f306e485a4f6e654972635970444e51627834396b574571596e4d6647464d6e4c58466c556c704e71494e314833495579736e314a63715755765871633d",
                                managerType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(4, null, error);
            }
        }
        try {
            return (O0O00OO0O0O0) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * No-argument type shared by cells 4 and 11.
     */
    private static MethodType managerType() {
        return MethodType.methodType(O0O00OO0O0O0.class);
    }

    /**
     * Cell 5 is an (Object)void site. run() passes the scheduler itself as the argument.
     */
    private static void flush(Object scheduler) {
        Linkage s;
        if ((s = Linkage.cells.get(5)) == null) {
            try {
                s = Linkage.keep(
                        5,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64494c76776e4d4f37364d6e4b6f466c5661704b574953433738495579736e314a6371575670442f727837416f416f6d526876623572556f6c564c43626d774f675a4c34382f4b596a38546b2b79646e736b3136534953316634",
                                voidType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) s.get()).getTarget().invokeExact(scheduler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The type (Object)void is shared by flush and cancelTask.
     */
    private static MethodType voidType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 6 is a five-argument site returning a BukkitTask. delay and period are primitive longs,
     * so they pass without boxing and match timerType exactly.
     */
    private static BukkitTask runTaskTimer(Object scheduler, Plugin plugin, Runnable task, long delay, long period) {
        Linkage s;
        if ((s = Linkage.cells.get(6)) == null) {
            try {
                s = Linkage.keep(
                        6,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f32566e384b6833566f7850626b546e3974416442626c375a617a6b5145694d54584d65782f625148515735653257732f453550736e5a374a4e666e7a5259317257527269714e76574a555156686a4278646b3249755262623679744c562b5354584544344c724946425372666d37786d6d35496745393055646a2f3251344134337468734b307462354a49644176322b6431444b34592b544c47345a524b46553345422f65475843774b6b636d5372706d64507947527641662f387a4377417633773736495a77614c644856436d6c7059744f56513d3d",
                                timerType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(6, null, error);
            }
        }
        try {
            return (BukkitTask) ((CallSite) s.get()).getTarget().invokeExact(scheduler, plugin, task, delay, period);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The parameter order must stay in step with the invokeExact call in runTaskTimer. Changing
     * one without the other fails at the type check in Linkage.site or at invocation.
     */
    private static MethodType timerType() {
        Class<?>[] parameters = new Class[] {
                Object.class, Plugin.class, Runnable.class, Long.TYPE, Long.TYPE
        };
        return MethodType.methodType(BukkitTask.class, parameters);
    }

    /**
     * Cell 7 is a no-argument site giving the BukkitScheduler that schedule() passes as the first
     * timer argument.
     */
    private static BukkitScheduler getScheduler() {
        Linkage s;
        if ((s = Linkage.cells.get(7)) == null) {
            try {
                s = Linkage.keep(
                        7,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f32566e384b6833566f7850626b5457344e4d54434c6768544b7966556c79705a583050344d62624541536f596d7937754452786c584e4b433972576b4645746f32566e38616833566f7850626b586e3974416442626c375a617a6c5145694d54584d65782f62514851573565325773385452786c584e4b433972576a557853",
                                schedulerType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(7, null, error);
            }
        }
        try {
            return (BukkitScheduler) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType schedulerType() {
        return MethodType.methodType(BukkitScheduler.class);
    }

    /**
     * Cell 8 is a no-argument site giving the VerusLauncher that schedule() passes where a Plugin
     * is expected.
     */
    private static VerusLauncher getLauncher() {
        Linkage s;
        if ((s = Linkage.cells.get(8)) == null) {
            try {
                s = Linkage.keep(
                        8,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7539515a464b4a30614c75344c4775435647385a3250544e46674b6b636e4c6f686e426f743064554b6650777a43674e755842707350784f54374a3265795458765a4530444b6b34624c753859314f5554437062752f6e5a44512b7666325773355652596c564e704a7658673168734a7157553736495a77614c644856436d686f59733d",
                                launcherType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(8, null, error);
            }
        }
        try {
            return (VerusLauncher) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType launcherType() {
        return MethodType.methodType(VerusLauncher.class);
    }

    /**
     * Cell 9 has the same encoded reference and (Object)boolean type as cell 2, but it is linked
     * and cached separately and used by schedule().
     */
    private static boolean isQueueEmpty(Object target) {
        Linkage s;
        if ((s = Linkage.cells.get(9)) == null) {
            try {
                s = Linkage.keep(
                        9,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f63335566776e542b37364d6e4b6f61537061704e714953433738495579736e314a637157567a47646e3679683031766e5a75726174685359354a64426d6932636f744d61315a512f626a5741757256453836396476375356482f4954513d",
                                booleanType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(9, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) s.get()).getTarget().invokeExact(target);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10 links the same reference as cell 3, used by schedule() rather than by run().
     */
    private static OO000O000OOO000O00O0 transactionsOfManager(Object manager) {
        Linkage s;
        if ((s = Linkage.cells.get(10)) == null) {
            try {
                s = Linkage.keep(
                        10,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64494c76776e543548365451326f4669776d3573446f47532b50634757716e4764506b6c565a4266727a30523958674756566a71744d66733850566766787574516446363135633754364d784b6f61537061704e71495346474457452f752b6a4a7931785a5657712b6a39416f306e485a4f6e66737944744553",
                                transactionsType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(10, null, error);
            }
        }
        try {
            return (OO000O000OOO000O00O0) ((CallSite) s.get()).getTarget().invokeExact(manager);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11 links the same reference as cell 4, used by schedule().
     */
    private static O0O00OO0O0O0 currentTransactionManager() {
        Linkage s;
        if ((s = Linkage.cells.get(11)) == null) {
            try {
                s = Linkage.keep(
                        11,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64494c76776e543548365451326f4669776d3573446f47532b50634757716732784f6b3064304366476a39416f306e485a4f6e654972635970444e51627834396b574571596e4d6647464d6e4c58466c556c704e71494e314833495579736e314a63715755765871633d",
                                managerType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(11, null, error);
            }
        }
        try {
            return (O0O00OO0O0O0) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 12 is a no-argument site returning the NMSManager that schedule() registers with. Cells
     * 18 and 30 link the same reference separately, for sending and for cancelling.
     */
    private static NMSManager getNmsManager() {
        Linkage s;
        if ((s = Linkage.cells.get(12)) == null) {
            try {
                s = Linkage.keep(
                        12,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7538346445376c6b4c72326c62303247556a516b3263623147512b74634757732f453550736e5a374a4e66793351776f6f6d523076365268574e467161442f4539505937536556626262766c626c69525233515a2f71574a567865705a58577435574653696c5a37487276623953737372586c68756139774274467161442f45395059375650676b",
                                nmsType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(12, null, error);
            }
        }
        try {
            return (NMSManager) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Return type shared by cells 12, 18 and 30.
     */
    private static MethodType nmsType() {
        return MethodType.methodType(NMSManager.class);
    }

    /**
     * Cell 13 is an (Object, Runnable)void site that hands the task to the manager.
     */
    private static void addListener(Object manager, Runnable task) {
        Linkage s;
        if ((s = Linkage.cells.get(13)) == null) {
            try {
                s = Linkage.keep(
                        13,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7538346445376c6b4c72326c62303247556a516b3263623147512b74634757732f453550736e5a374a4e666c317773566d48684e76364e7361593955667776776f2f514b4e4a783254703369546c6547554874462b50545748303665596d3677713242526768307a504b4c5a7969307872566c44372f6f7843394d3d",
                                runnableVoidType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) s.get()).getTarget().invokeExact(manager, task);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by addListener and removeTask.
     */
    private static MethodType runnableVoidType() {
        Class<?>[] parameters = new Class[] {Object.class, Runnable.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 14 is an (Object, NMSManager)void site, reached only through the lambda that schedule()
     * registers.
     */
    private static void attach(Object scheduler, NMSManager manager) {
        Linkage s;
        if ((s = Linkage.cells.get(14)) == null) {
            try {
                s = Linkage.keep(
                        14,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64494c76776e4d4f37364d6e4b6f466c5661704b574953433738495579736e314a6371575673436548387a6873557057466a36495a77614c644856436d38326455645471427964722b6b63566658467a55633865664e4330367665473275713359537157744a4a2f583732523845766977706950784f54374a32657954587034464a5650513d",
                                attachType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) s.get()).getTarget().invokeExact(scheduler, manager);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The second parameter is NMSManager rather than Object, so the value passed must be
     * statically typed as NMSManager.
     */
    private static MethodType attachType() {
        Class<?>[] parameters = new Class[] {Object.class, NMSManager.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 15 is an (Object)boolean site that startEndTask reads to decide whether to build the
     * end task.
     */
    private static boolean isCancelled(Object flag) {
        Linkage s;
        if ((s = Linkage.cells.get(15)) == null) {
            try {
                s = Linkage.keep(
                        15,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "706e5a32762b52335359354b4e416e372b39734e453735796271726b59306d4953334d4a7574544d4677796c64454b7870573559686b67734a75624136426b766a33426c7176784f54374a3265795458765a45695634426c565936725448375746696c636f413d3d",
                                booleanType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(15, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) s.get()).getTarget().invokeExact(flag);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 16 is an (Object, Runnable)Runnable site. cancel() later passes this returned object,
     * not the original method reference, to removeTask.
     */
    private static Runnable wrap(Object manager, Runnable task) {
        Linkage s;
        if ((s = Linkage.cells.get(16)) == null) {
            try {
                s = Linkage.keep(
                        16,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7538346445376c6b4c72326c62303247556a516b3263623147512b74634757732f453550736e5a374a4e666d3278414571474a73753439735764467161442f453950593753594239596169724c5647475348314678754457466743756532586c34303558686c423752666a303168394f6e6d4a75734b7467555949644c43626d774f675a4c34386d4d4f33384e673d3d",
                                wrapType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Runnable) ((CallSite) s.get()).getTarget().invokeExact(manager, task);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType wrapType() {
        Class<?>[] parameters = new Class[] {Object.class, Runnable.class};
        return MethodType.methodType(Runnable.class, parameters);
    }

    /**
     * Cell 17 links the same reference as cell 15, separately, for sendTransactions.
     */
    private static boolean wasCancelled(Object flag) {
        Linkage s;
        if ((s = Linkage.cells.get(17)) == null) {
            try {
                s = Linkage.keep(
                        17,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "706e5a32762b52335359354b4e416e372b39734e453735796271726b59306d4953334d4a7574544d4677796c64454b7870573559686b67734a75624136426b766a33426c7176784f54374a3265795458765a45695634426c565936725448375746696c636f413d3d",
                                booleanType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(17, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) s.get()).getTarget().invokeExact(flag);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 18 fetches the manager used for every send in one sendTransactions pass.
     */
    private static NMSManager getNmsManagerForSend() {
        Linkage s;
        if ((s = Linkage.cells.get(18)) == null) {
            try {
                s = Linkage.keep(
                        18,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7538346445376c6b4c72326c62303247556a516b3263623147512b74634757732f453550736e5a374a4e66793351776f6f6d523076365268574e467161442f4539505937536556626262766c626c69525233515a2f71574a567865705a58577435574653696c5a37487276623953737372586c68756139774274467161442f45395059375650676b",
                                nmsType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(18, null, error);
            }
        }
        try {
            return (NMSManager) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 19 is an (Object)Iterator site. The raw Iterator is assigned to Iterator<PlayerData>
     * without a check, so element types are checked only by the cast in sendTransactions.
     */
    private static Iterator iteratorOf(Object collection) {
        Linkage s;
        if ((s = Linkage.cells.get(19)) == null) {
            try {
                s = Linkage.keep(
                        19,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "706e5a32762b52335359354b4e4362393573784f4c623543554c2b45515653545132674c3450724b5469322b516c432f684545567a6d7077432b4c306c773056705873766c37356e54345a53645269766f2f514b4e4a7832547033374d67375245673d3d",
                                iteratorType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(19, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) s.get()).getTarget().invokeExact(collection);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType iteratorType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Cell 20 is an (Object)List site applied to the pending queue.
     */
    private static List transactionList(Object queue) {
        Linkage s;
        if ((s = Linkage.cells.get(20)) == null) {
            try {
                s = Linkage.keep(
                        20,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64495566776e543548364d67326f4669776d3573446f47532b50634757716d6d35636e6b4e6f4a76336d7a453474766b4a51763452424663357163417669394a634e466156374c354b6a63556e63454659597763585a4e694c394a7a506f2f673d3d",
                                listType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(20, null, error);
            }
        }
        try {
            return (List) ((CallSite) s.get()).getTarget().invokeExact(queue);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType listType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 21 is a no-argument site yielding the PlayerDataManager whose list sendTransactions
     * walks.
     */
    private static PlayerDataManager pendingQueue() {
        Linkage s;
        if ((s = Linkage.cells.get(21)) == null) {
            try {
                s = Linkage.keep(
                        21,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f64495566776e543548364d67326f4669776d3573446f47532b50634757716732784f6b3064304366476a39416f306e485a4f6e654972635970444e51627834396b574571596e4d6647464d673358466c556c704b57494e314833495579736e314a63715755765871633d",
                                queueType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(21, null, error);
            }
        }
        try {
            return (PlayerDataManager) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType queueType() {
        return MethodType.methodType(PlayerDataManager.class);
    }

    /**
     * Cell 22 is an (Object)boolean site whose false answer ends the send loop.
     */
    private static boolean hasNext(Object iterator) {
        Linkage s;
        if ((s = Linkage.cells.get(22)) == null) {
            try {
                s = Linkage.keep(
                        22,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "706e5a32762b52335359354b4e435067384d6f5a46614e6c4e704b345632324761466b433965623248526d34495579736e314a63715755795138366a39416f306e485a4f6e66737944744553",
                                booleanType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) s.get()).getTarget().invokeExact(iterator);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 23 is an (Object)Object site. The (Object) cast keeps the call's return type at exactly
     * Object.
     */
    private static Object next(Object iterator) {
        Linkage s;
        if ((s = Linkage.cells.get(23)) == null) {
            try {
                s = Linkage.keep(
                        23,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "706e5a32762b52335359354b4e435067384d6f5a46614e6c4e704b345632324761466b453865334d5469322b516c432f684545567a6d7077432b4c306c7851416f6e41766b61686f5749525349567a59352b306f41494a554d6537354e416b3d",
                                objectType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(23, null, error);
            }
        }
        try {
            return (Object) ((CallSite) s.get()).getTarget().invokeExact(iterator);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType objectType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 24 is an (Object, Player, short)void site. id stays a primitive short to match
     * sendType.
     */
    private static void sendTransaction(Object manager, Player player, short id) {
        Linkage s;
        if ((s = Linkage.cells.get(24)) == null) {
            try {
                s = Linkage.keep(
                        24,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7538346445376c6b4c72326c62303247556a516b3263623147512b74634757732f453550736e5a374a4e666d335259466d475668734c6c6a58704e506451536932636f744d61315a512f614762552b41435867662f2f37524445367065585333766e735374307037452f486e677974496d69464d724a3953584b6c6c4b31716e6f34773d",
                                sendType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) s.get()).getTarget().invokeExact(manager, player, id);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType sendType() {
        Class<?>[] parameters = new Class[] {Object.class, Player.class, Short.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 25 is an (Object)Player site applied to one queue element.
     */
    private static Player getPlayer(Object transaction) {
        Linkage s;
        if ((s = Linkage.cells.get(25)) == null) {
            try {
                s = Linkage.keep(
                        25,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f6449556678594d4f373654584c58454659597763585a4e694b72636e534f706d4e45676c51734a75624136426b766a7a38706b715677577368456277482f2f4d7858424b4a6a6161717a4c57324c52324d503571364f4e424f5a5232475169544d4e31424175",
                                playerType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(25, null, error);
            }
        }
        try {
            return (Player) ((CallSite) s.get()).getTarget().invokeExact(transaction);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType playerType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(Player.class, parameters);
    }

    /**
     * Cell 26 is an (Object)short site giving the id sent along with the player.
     */
    private static short getId(Object transaction) {
        Linkage s;
        if ((s = Linkage.cells.get(26)) == null) {
            try {
                s = Linkage.keep(
                        26,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c752f6449556678594d4f373654584c58454659597763585a4e694b6c65574f737232395969564a4f4750583779786b437548357673494e6d43367455547a7231322f7451534a3868544b7966556c79705a53746170364f4d",
                                shortType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(26, null, error);
            }
        }
        try {
            return (short) ((CallSite) s.get()).getTarget().invokeExact(transaction);

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType shortType() {
        Class<?>[] parameters = new Class[] {Object.class};
        return MethodType.methodType(Short.TYPE, parameters);
    }

    /**
     * Cell 27 is an (Object, boolean)void site that cancel() uses to write the flag.
     */
    private static void setCancelled(Object flag, boolean value) {
        Linkage s;
        if ((s = Linkage.cells.get(27)) == null) {
            try {
                s = Linkage.keep(
                        27,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "706e5a32762b52335359354b4e416e372b39734e453735796271726b59306d4953334d4a7574544d4677796c64454b7870573559686b67734a75624136426b766a32526c7176784f54374a326579545876654a524e2f7062636f756159334f6b4679705a6f71453d",
                                setType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(27, null, error);
            }
        }
        try {
            ((CallSite) s.get()).getTarget().invokeExact(flag, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setType() {
        Class<?>[] parameters = new Class[] {Object.class, Boolean.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Cell 28 is an (Object)void site applied to the timer task.
     */
    private static void cancelTask(Object task) {
        Linkage s;
        if ((s = Linkage.cells.get(28)) == null) {
            try {
                s = Linkage.keep(
                        28,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f32566e384b6833566f7850626b546e3974416442626c375a617a6b5145694d54584d657750544c453165415a56574f7130782b68456430436648356a6a51546d5564686b496b71464c455156686a4278646b324976306e4d2b6a2b",
                                voidType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(28, null, error);
            }
        }
        try {
            ((CallSite) s.get()).getTarget().invokeExact(task);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 29 is an (Object, Runnable)void site that hands the end task back to the manager.
     */
    private static void removeTask(Object manager, Runnable task) {
        Linkage s;
        if ((s = Linkage.cells.get(29)) == null) {
            try {
                s = Linkage.keep(
                        29,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7538346445376c6b4c72326c62303247556a516b3263623147512b74634757732f453550736e5a374a4e666c317773566d48684e76364e7361593955667776776f2f514b4e4a783254703369546c6547554874462b50545748303665596d3677713242526768307a504b4c5a7969307872566c44372f6f7843394d3d",
                                runnableVoidType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(29, null, error);
            }
        }
        try {
            ((CallSite) s.get()).getTarget().invokeExact(manager, task);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 30 is the highest index used, which is why cells is sized 30 + 1.
     */
    private static NMSManager getNmsManagerForCancel() {
        Linkage s;
        if ((s = Linkage.cells.get(30)) == null) {
            try {
                s = Linkage.keep(
                        30,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "6f5849757371393058496c566346716c7538346445376c6b4c72326c62303247556a516b3263623147512b74634757732f453550736e5a374a4e66793351776f6f6d523076365268574e467161442f4539505937536556626262766c626c69525233515a2f71574a567865705a58577435574653696c5a37487276623953737372586c68756139774274467161442f45395059375650676b",
                                nmsType()
                        ),
                        null
                );
            } catch (LinkageError error) {
                s = Linkage.keep(30, null, error);
            }
        }
        try {
            return (NMSManager) ((CallSite) s.get()).getTarget().invokeExact();

        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Holds one cached linking outcome: either a value (a call site or method handle) or the
     * LinkageError raised while producing it.
     */
    private static final class Linkage {

        /**
         * One slot per wrapper, indices 0 to 30. A slot moves from null to a Linkage once and
         * never changes after that, because keep writes only into an empty slot.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(
                30 + 1
        );
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;

        }

        /**
         * compareAndSet writes only while the slot is still null. When two threads link the same
         * cell, both receive the first stored Linkage and the other result is dropped.
         */
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            cells.compareAndSet(
                    cell,
                    null,
                    new Linkage(value, error)
            );
            // Reads the slot back instead of returning the new object, so the caller gets
            // whichever Linkage won.
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on every call, so a failed link keeps failing with the same
         * error object.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs the bootstrap with the lookup, encoded name and expected type. It then requires the
         * result to be a CallSite whose target type equals the expected type in arguments[2].
         */
        static Object site(
                final MethodHandle bootstrap,
                final Object... arguments
        ) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Compares the target type with the expected MethodType. The asType step in
                // resolveHandle is what brings the two into line.
                if (!((CallSite) made)
                             .getTarget()
                             .type()
                             .equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including LinkageErrors, pass through unchanged. Anything else,
                // including the ClassCastException and WrongMethodTypeException thrown above,
                // becomes a BootstrapMethodError, which the wrappers' LinkageError handlers then
                // cache.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Produces a value rather than a call site. It requires a bootstrap whose first parameter,
         * of at least two, is a Lookup. It invokes that bootstrap and passes the result through an
         * identity handle for the class in arguments[2], which casts or unboxes the result to that
         * type.
         */
        static Object constant(
                final MethodHandle bootstrap,
                final Object... arguments
        ) {
            try {
                if (bootstrap.type()
                             .parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity(
                        (Class<?>) arguments[2]
                ).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as it
         * is. Otherwise IncompatibleClassChangeError is the default, replaced by
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the matching exception
         * type.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error
                    = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the original cause when there is one, otherwise the exception itself.
            // Example: a NoSuchMethodException without a cause becomes a NoSuchMethodError whose
            // cause is that exception.
            error.initCause(
                    thrown.getCause() == null ? thrown : thrown.getCause()
            );
            return error;
        }

        /**
         * Throws any Throwable without a checked-exception declaration. T is inferred as
         * RuntimeException at each call, and the cast is erased, so nothing is checked at run
         * time. The method never returns. Its RuntimeException return type lets callers write
         * throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown)
                throws T {
            throw (T) thrown;
        }
    }
}
