/*
 * Puts a private folder at the front of the class loader's native-library search path by
 * reflecting on its "pathList" object, then loads a list of .so libraries with System.loadLibrary.
 * installSo is the entry point: it skips the work when the same class loader was already handled,
 * otherwise calls installNativeLibraryPath, which tries the V25, V23 and V14 layouts in turn and
 * records the folder in lastSoDir. fix_UnsatisfiedLinkError loads libraries in order and falls
 * back to repeated passes; names that still fail collect in sErrorSoList until getRecordErrorList
 * drains them. hookPackageManagerService separately routes package-manager calls through a proxy
 * that rewrites nativeLibraryDir.
 */
package com.dallevex.dynamicres.impl.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dallevex.dynamicres.impl.hyex.ListEx;
import com.dallevex.mtp.api.MTPApi;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoInstaller {

    private static final String TAG = "SoInstaller";

    /**
     * Oldest layout: grows the nativeLibraryDirectories array with libDir through
     * ReflectUtil.expandFieldArray, without dropping an earlier injected folder or rebuilding any
     * path elements as V23 and V25 do.
     */
    public static final class V14 {
        private V14() {
        }

        private static void install(ClassLoader classLoader, File libDir) throws Throwable {
            Field pathListField = ReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            MTPApi.LOGGER.info(TAG, "v14install");

            ReflectUtil.expandFieldArray(dexPathList, "nativeLibraryDirectories",
                    new File[]{libDir});
        }
    }

    public static final class V23 {
        private V23() {
        }

        /**
         * Rebuilds nativeLibraryPathElements with libDir first, then the other app folders, then
         * the system folders, using the three-argument makePathElements(List, File, List).
         */
        private static void install(ClassLoader classLoader, File libDir) throws Throwable {
            // Find the pathList of BaseDexClassLoader
            Field pathListField = ReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            // We collect the rest of the paths
            List<File> rest = (List<File>) ReflectUtil.findField(dexPathList,
                    "nativeLibraryDirectories").get(dexPathList);
            // A null field is replaced by a fresh list, which is then never written back to
            // nativeLibraryDirectories; only the rebuilt elements reach the path list.
            if (rest == null) {
                rest = new ArrayList<>(2);
            }

            // Remove the app's library path.
            Iterator<File> libDirIt = ListEx.iterator(rest);
            while (libDirIt.hasNext()) {
                File next = libDirIt.next();
                // Drops either the same folder or the folder from the previous install, so
                // repeated installs replace rather than stack; break removes at most one entry.
                // Example: rest=[A, old], lastSoDir=old, libDir=B gives [A], then [B, A] after the
                // insert below.
                if (libDir.equals(next) || next.equals(lastSoDir)) {
                    libDirIt.remove();
                    MTPApi.LOGGER.info(TAG, "devdev libDirIt.remove() " + libDir.getAbsolutePath());
                    break;
                }
            }

            // Add the app's library path to the front of the paths, 这里注意，新的修复路径先加入
            ListEx.add(rest, 0, libDir);

            // Append the system library directories after the app ones
            List<File> systemPaths = (List<File>) ReflectUtil.findField(dexPathList,
                    "systemNativeLibraryDirectories").get(dexPathList);
            if (systemPaths == null) {
                systemPaths = new ArrayList<>(2);
            }
            MTPApi.LOGGER.info(TAG, "devdev systemLibDirs,size=" + systemPaths.size());

            Method makeElements = null;
            makeElements = ReflectUtil.findMethod(dexPathList, "makePathElements", List.class,
                    File.class, List.class);
            // args keeps a reference to rest, so the system folders appended on the next line are
            // still part of the list passed to makePathElements.
            Object[] args = {rest, null, new ArrayList<>()};
            ListEx.addAll(rest, systemPaths, false);

            Object[] elements = (Object[]) makeElements.invoke(dexPathList, args);

            // 用合并后的目录重建 nativeLibraryPathElements
            Field systmNativePathElementsField = ReflectUtil.findField(dexPathList,
                    "nativeLibraryPathElements");
            systmNativePathElementsField.setAccessible(true);
            systmNativePathElementsField.set(dexPathList, elements);
        }
    }

    /**
     * Folder passed to the last installNativeLibraryPath call; V23 and V25 remove it from the
     * search list on the next install. While null, next.equals(lastSoDir) is false for every
     * entry.
     */
    private static File lastSoDir = null;

    public static final class V25 {
        private V25() {
        }

        /**
         * Same ordering as V23, but it also writes the merged list back to
         * nativeLibraryDirectories and uses the one-argument makePathElements(List).
         */
        private static void install(ClassLoader classLoader, File libDir) throws Throwable {
            // Find the pathList of BaseDexClassLoader
            Field pathListField = ReflectUtil.findField(classLoader, "pathList");
            Object dexPathList = pathListField.get(classLoader);

            // We collect the rest of the paths
            Field nativeLibraryDirectories = ReflectUtil.findField(dexPathList,
                    "nativeLibraryDirectories");
            // Unlike V23 there is no null check, so a null field makes the loop below throw and
            // installNativeLibraryPath falls through to V23.
            List<File> rest = (List<File>) nativeLibraryDirectories.get(dexPathList);
            for (File file : rest) {
                MTPApi.LOGGER.warn(TAG, ">>> old so path: " + file);
            }
            // Remove the app's library path.
            Iterator<File> libDirIt = ListEx.iterator(rest);
            while (libDirIt.hasNext()) {
                File next = libDirIt.next();
                if (libDir.equals(next) || next.equals(lastSoDir)) {
                    libDirIt.remove();
                    MTPApi.LOGGER.info(TAG, "devdev libDirIt.remove()" + libDir.getAbsolutePath());
                    break;
                }
            }

            // Add the app's library path to the front of the paths, 这里注意，新的修复路径先加入
            ListEx.add(rest, 0, libDir);

            // Append the system library directories after the app ones
            List<File> systemPaths = (List<File>) ReflectUtil.findField(dexPathList,
                    "systemNativeLibraryDirectories").get(dexPathList);
            if (systemPaths == null) {
                systemPaths = new ArrayList<>(2);
            }
            MTPApi.LOGGER.info(TAG, "devdev systemLibDirs,size=" + systemPaths.size());

            Method makeElements = null;
            makeElements = ReflectUtil.findMethod(dexPathList, "makePathElements", List.class);
            ListEx.addAll(rest, systemPaths, false);

            // Stores the merged list, system folders included, back into the path list before the
            // elements are built from it.
            nativeLibraryDirectories.set(dexPathList, rest);

            // rest is a List, not an Object[], so varargs passes it as the single argument
            // makePathElements expects.
            Object[] elements = (Object[]) makeElements.invoke(dexPathList, rest);
            Field systmNativePathElementsField = ReflectUtil.findField(dexPathList,
                    "nativeLibraryPathElements");
            systmNativePathElementsField.setAccessible(true);
            systmNativePathElementsField.set(dexPathList, elements);
        }
    }

    /**
     * Hash of the class loader recorded by the last installSo call; a later call returns early
     * only when this matches and the install flag is true.
     */
    private static volatile int sLastInjectClassLoaderHashCode;


    public interface OnInstallDynamicSoListener {
        void done();
    }


    /**
     * installer false 代表还没安装
     */
    private static volatile boolean mIsPrivateLibDirInstaller = false;

    /**
     * 私有库 添加私有目录到classLoader
     */
    private static synchronized boolean installNativeLibraryPath(ClassLoader classLoader,
            File folder) {
        // Rejects a null loader, a null folder or a folder missing on disk before any reflection
        // runs.
        if (classLoader == null || folder == null || !folder.exists()) {
            MTPApi.LOGGER.error(TAG, "classLoader or folder is illegal " + folder);
            return false;
        }
        // 不同 sdk 适配
        try {
            MTPApi.LOGGER.info(TAG, "realV25");
            // Layouts are tried newest first; any Throwable, including NoSuchMethodException from
            // a missing makePathElements overload, moves on to the next one.
            V25.install(classLoader, folder);
        } catch (Throwable ignored) {
            try {
                V23.install(classLoader, folder);
            } catch (Throwable ignored2) {
                try {
                    V14.install(classLoader, folder);
                } catch (Throwable ignored3) {
                    MTPApi.LOGGER.error(TAG, "installNativeLibraryPath Exception: " + ignored3, ignored3);
                }
            }
        }
        // Reached whenever the arguments pass the check, so true is returned even if all three
        // layouts threw; those failures only reach the log.
        lastSoDir = folder;
        return true;
    }


    /**
     * Guards sErrorSoList, which recordErrorList fills and getRecordErrorList drains from
     * different callers.
     */
    private static final Object errorSoListLock = new Object();
    private static final ArrayList<String> sErrorSoList = new ArrayList<>();


    /**
     * One pass over the list: each entry is converted with Utils.getPureSoName before
     * System.loadLibrary, and the returned list holds the original entries that loaded, in input
     * order. A failure is logged and does not stop the pass.
     */
    private static ArrayList<String> loopLoad(ArrayList<String> waitLoadDynamicSoList) {
        ArrayList<String> tmpSuccessDynamicSoList = new ArrayList<>();
        for (String soName : waitLoadDynamicSoList) {
            try {
                MTPApi.LOGGER.info(TAG, " ... loopLoad , prepare load so:%s, classLoader:%s", soName, SoInstaller.class.getClassLoader() != null ? SoInstaller.class.getClassLoader().toString() + SoInstaller.class.getClassLoader().hashCode() : "null");
                String pureSoName = Utils.getPureSoName(soName);
                System.loadLibrary(pureSoName);
                ListEx.add(tmpSuccessDynamicSoList, soName);
                MTPApi.LOGGER.info(TAG, " ... loopLoad, ok one: %s, classLoader:%s", soName, SoInstaller.class.getClassLoader() != null ? SoInstaller.class.getClassLoader().toString() + SoInstaller.class.getClassLoader().hashCode() : "null");
            } catch (Throwable throwable) {
                MTPApi.LOGGER.error(TAG, "loopLoad, err load so:" + soName + " ,soClassLoader:" + (SoInstaller.class.getClassLoader() != null ? SoInstaller.class.getClassLoader().toString() + SoInstaller.class.getClassLoader().hashCode() : "null") + " ,exception " + (throwable.getClass().getClassLoader() != null ? throwable.getClass().getClassLoader().toString() + throwable.getClass().getClassLoader().toString().hashCode() : "null"), throwable);
            }
        }
        if (tmpSuccessDynamicSoList.isEmpty()) {
            MTPApi.LOGGER.info(TAG, "loopLoad, WTF! no so load success cur loop!");
        }
        return tmpSuccessDynamicSoList;
    }

    private static void recordErrorList(ArrayList<String> todoList) {
        synchronized (errorSoListLock) {
            if (!ListEx.empty(todoList)) {
                MTPApi.LOGGER.info(TAG, "RecordErrorList = " + todoList);
                ListEx.addAll(sErrorSoList, todoList, false);
            }
        }
    }

    /**
     * Repeats loopLoad on what is still unloaded so that libraries depending on later entries get
     * another chance. Example: [a, b, c] where b needs c; pass one loads a and c, leaving [b];
     * pass two loads b and the list is empty. Passes are capped at the list size, and a pass that
     * loads nothing ends the loop.
     */
    private static boolean forceFix_UnsatisfiedLinkError(List<String> soLoadSequence) {
        ArrayList<String> todoList = new ArrayList<>(soLoadSequence);
        int maxCount = todoList.size();
        while (maxCount-- > 0 && !todoList.isEmpty()) {
            MTPApi.LOGGER.info(TAG, " ===== forceFix_UnsatisfiedLinkError ... tryCnt: %s | list:%s", maxCount, Utils.list2Str(todoList));
            ArrayList<String> copyTodoList = loopLoad(todoList);
            MTPApi.LOGGER.info(TAG, " ----- forceFix_UnsatisfiedLinkError ... tryCnt: %s | tmpOkList:%s", maxCount, Utils.list2Str(copyTodoList));
            if (copyTodoList.isEmpty()) {
                break;
            } else {
                // Removes this pass's successes so the next pass retries only the failures.
                ListEx.removeAll(todoList, copyTodoList, false);
            }
        }
        // Whatever is left after the last pass is kept for getRecordErrorList; the result is true
        // only if nothing remains.
        recordErrorList(todoList);
        return todoList.isEmpty();
    }

    /**
     * 加载so列表
     */
    public static boolean fix_UnsatisfiedLinkError(List<String> soLoadSequence) {
        boolean isOk = true;
        if (soLoadSequence != null && !soLoadSequence.isEmpty()) {
            for (String soName : soLoadSequence) {
                try {
                    MTPApi.LOGGER.info(TAG, "prepare to load so : %s classloader:%s", soName, SoInstaller.class.getClassLoader() != null ? SoInstaller.class.getClassLoader().toString() + SoInstaller.class.getClassLoader().hashCode() : "null");
                    // Reassigning soName makes the error log below show the converted name rather
                    // than the entry as given.
                    soName = Utils.getPureSoName(soName);
                    System.loadLibrary(soName);

                } catch (Throwable throwable) {
                    MTPApi.LOGGER.error(TAG, "fix_UnsatisfiedLinkError, err load so:" + soName + " ,soClassLoader:" + (SoInstaller.class.getClassLoader() != null ? SoInstaller.class.getClassLoader().toString() + SoInstaller.class.getClassLoader().hashCode() : "null") + " ,exception " + (throwable.getClass().getClassLoader() != null ? throwable.getClass().getClassLoader().toString() + throwable.getClass().getClassLoader().toString().hashCode() : "null"), throwable);
                    // One failure does not stop the loop; the rest of the sequence is still tried
                    // before the forced retry.
                    isOk = false;
                }
            }
        } else {
            // A null or empty sequence leaves isOk true, so no forced retry runs.
            MTPApi.LOGGER.warn(TAG, "fix_UnsatisfiedLinkError, WTF: soLoadSequence empty!");
        }
        MTPApi.LOGGER.info(TAG, "fix_UnsatisfiedLinkError, soLoadSequence:%s | isOk %s", Utils.list2Str(soLoadSequence), isOk);
        if (!isOk) {
            MTPApi.LOGGER.info(TAG, "fix_UnsatisfiedLinkError, normal fix failed! so try forceFix!");
            // Only reached with a non-empty sequence, since isOk turns false only inside the loop;
            // the whole original sequence is retried, not just the failed names.
            isOk = forceFix_UnsatisfiedLinkError(soLoadSequence);
        }
        return isOk;
    }

    /**
     * Returns a copy and clears the shared list under the lock, so each recorded failure is handed
     * out once.
     */
    public static ArrayList<String> getRecordErrorList() {
        synchronized (errorSoListLock) {
            ArrayList<String> list = new ArrayList<>();
            ArrayList<String> errorSList = sErrorSoList;
            ListEx.addAll(list, errorSList, false);
            ListEx.clear(errorSList);
            return list;
        }
    }

    /**
     * Overwrites nativeLibraryDir on an ApplicationInfo with a fixed directory path; null or any
     * other type fails the instanceof check and is left alone.
     */
    private static void hookApplicationInfo(Object object) {

        if (!(object instanceof ApplicationInfo)) {
            return;
        }

        ApplicationInfo applicationInfo = (ApplicationInfo) object;
        try {
            applicationInfo.nativeLibraryDir = "/data/user/0/com.duowan.kiwi/app_libs";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both cached package-manager references, the static sPackageManager in
     * ActivityThread and the mPM field of the context's PackageManager, with one proxy so either
     * route reaches the handler. Any exception is only printed; if it occurs after the first set,
     * mPM keeps the original binder.
     */
    public static void hookPackageManagerService(Context context) {

        try {
            Class<?> activityThreadClass = Class
                    .forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass
                    .getDeclaredMethod("currentActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver;
            // sPackageManager is static too, so the instance passed to get and set is ignored.
            Object activityThread = currentActivityThreadMethod.invoke(null);

            Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);
            Object sPackageManagerObject = sPackageManagerField.get(activityThread);
            Class<?> iPackageManagerClass = Class
                    .forName("android.content.pm.IPackageManager");
            Object iPackageManagerObject = Proxy
                    .newProxyInstance(iPackageManagerClass.getClassLoader(),
                            new Class<?>[]{iPackageManagerClass},
                            new IPackageManagerServiceHandler(sPackageManagerObject));
            sPackageManagerField.set(activityThread, iPackageManagerObject);

            PackageManager packageManager = context.getPackageManager();
            Field mPmField = packageManager.getClass().getDeclaredField("mPM");
            mPmField.setAccessible(true);
            mPmField.set(packageManager, iPackageManagerObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards every call to the wrapped package manager, passing getApplicationInfo results
     * through hookApplicationInfo before returning them.
     */
    public static class IPackageManagerServiceHandler implements InvocationHandler {

        Object mBase;

        public IPackageManagerServiceHandler(Object base) {
            mBase = base;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

            MTPApi.LOGGER.info("VIPER", String.format("invoke %s", method.getName()));
            try {
                if (method.getName().equals("getApplicationInfo")) {
                    Object obj = method.invoke(mBase, args);
                    MTPApi.LOGGER.info("VIPER", "print info " + (obj != null ? obj.getClass() : null));
                    hookApplicationInfo(obj);
                    return obj;
                }
                return method.invoke(mBase, args);
            } catch (InvocationTargetException e) {
                // Rethrows the exception the wrapped service raised, so callers see it rather than
                // the reflection wrapper.
                throw e.getTargetException();
            }
        }
    }

    /**
     * Synchronized with installNativeLibraryPath's class lock, so concurrent callers cannot
     * interleave the check, the install and the recorded hash.
     */
    public static synchronized boolean installSo(String priSoDir, Context ctx) {

        ctx = ctx.getApplicationContext();

        ClassLoader beforeCL = SoInstaller.class.getClassLoader();
        // Early return needs both a successful earlier install and the same loader hash as then;
        // otherwise the folder is installed again, and lastSoDir lets the layouts swap out the old
        // entry.
        if (mIsPrivateLibDirInstaller && sLastInjectClassLoaderHashCode == beforeCL.hashCode()) {
            return true;
        }

        MTPApi.LOGGER.info(TAG, String
                .format("--installSo, pre, application ctx:%s, cl:%s, clHash:%s", ctx,
                        ctx.getClassLoader(), ctx.getClassLoader().hashCode()));

        MTPApi.LOGGER.info(TAG, String
                .format("--installSo, pre, ctx:%s, cl:%s, clHash:%s", ctx, beforeCL,
                        beforeCL.hashCode()));

        mIsPrivateLibDirInstaller = installNativeLibraryPath(beforeCL, new File(priSoDir));

        ctx = ctx.getApplicationContext();
        // Re-read only for the log line and the recorded hash; the loader of this class is the one
        // just modified.
        beforeCL = SoInstaller.class.getClassLoader();
        MTPApi.LOGGER.info(TAG, String
                .format("--installSo, after installNativeLibraryPath, ctx:%s, cl:%s, clHash:%s , mIsPrivateLibDirInstaller:%s",
                        ctx, beforeCL, beforeCL.hashCode(), mIsPrivateLibDirInstaller));

        // Recorded even when the install returned false, but the false flag still forces a retry
        // on the next call.
        sLastInjectClassLoaderHashCode = beforeCL.hashCode();

        return mIsPrivateLibDirInstaller;
    }
}
