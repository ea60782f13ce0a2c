/*
 * Routes navigation requests either to action handlers or to Activity pages, with a shared Router
 * instance holding the route tables. navigate resolves a context, runs the interceptors, reads a
 * hyaction query parameter and prefixes the default scheme; handleRoute then sends the request to
 * handleHyActionRoute or handlePageRoute. Route tables fill lazily: a url host or an action name
 * picks an initializer class that is loaded by reflection, and a set of installed initializer
 * classes keeps each one from loading twice. When enabled, optional instant tables are checked
 * before the regular ones. Activity starts and action handling run on the main thread, and calls
 * from other threads are posted there. After init, each created Activity that carries @PageRoute
 * gets its @InjectParam fields filled from its intent.
 */
package app.live.support;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;

import com.draviria.krouter.KRBuilder;
import com.draviria.krouter.LruFieldMap;
import com.draviria.krouter.SourceWrapper;

import annotation.InjectParam;
import annotation.PageRoute;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import util.ContextUnwrapper;
import util.FieldCollector;
import util.FragmentStarter;
import util.UrlParser;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every table and setting is a public field of the instance in use. Only handleHyActionRoute and
 * handlePageRoute are synchronized on that instance; installers and setters run unsynchronized.
 */
public class Router {

    /**
     * Set by getInstance under lock. The constructor is public too, and an instance built directly
     * keeps tables separate from this one.
     */
    public static Router instance;
    public static final Object lock = new Object();

    // separator between scheme and host, "://"
    public static final String SCHEME_SEPARATOR = ":" + File.separator + File.separator;
    public static final String HYACTION_URL_PREFIX = SCHEME_SEPARATOR + "action?hyaction=";

    // Json serialize & DeSerialize Service
    public SerializationService serializationService;

    // Actions
    public Map<String, String> actionNames = new HashMap<>();
    // 指令对应的route routeUrl
    public Map<String, ActionHandler> hyActionRoutes = new HashMap<>();
    // action的name
    public HashSet<String> installedActions = new HashSet<>();

    // Map encodes <hyaction,action>
    public final Map<String, ActionHandler> instantHyActionRoutes = new HashMap<>();
    /**
     * Instant tables are filled only by installInstantRouter and are looked up before the regular
     * tables, so an entry here shadows a regular entry with the same key. Page entries are keyed
     * by url host and class entries by full url.
     */
    public final Map<String, Class> instantPageRoutes = new HashMap<>();
    public final Map<String, Class> instantClzRoutes = new HashMap<>();
    // 已经安装过的InstantRun router类型
    public final HashSet<Integer> installedInstantTypes = new HashSet<>();
    /**
     * While false, installInstantRouter returns at once and all three instant tables stay empty.
     */
    public boolean instantRunEnabled = false;

    /**
     * Used as the start context in navigate when the wrapper yields no context after unwrapping.
     * Stays null until init or injectApplication runs.
     */
    public Application application;

    // 缓存的routerTables
    public Map<String, Class> pageRoutes = new HashMap<>();
    public Map<String, Class> clzRoutes = new HashMap<>();
    public Map<Class, List<Field>> fieldCache = new LruFieldMap<>();

    // 路由Intercepters
    public List<Interceptor> interceptors = new CopyOnWriteArrayList<>();
    /**
     * Consulted by notifyUnhandled only when a route fails and the caller passed no
     * NavigationCallback.
     */
    public FallbackHandler fallbackHandler;
    /**
     * Prefixed with :// to any url that lacks a scheme, both in navigate and for the class urls in
     * a builder's key map.
     */
    public String scheme = "kiwi";

    // Internal state
    public HashSet<Class> installedInitializers = new HashSet<>();
    /**
     * Bound to the main looper, so Runnables posted from a background thread start activities and
     * run action handlers on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public LeveledLogger logger = new LeveledLogger();




    /**
     * Wraps a parsed Uri in a fresh KRBuilder, whose bundle, flags and animations handlePageRoute
     * later reads.
     */
    public static KRBuilder newBuilder(Uri url) {
        return new KRBuilder(url);
    }

    /**
     * Uri.parse does not validate its input, so a malformed url shows up only later, as an
     * unmatched route.
     */
    public static KRBuilder newBuilderFromUrl(String urlString) {
        return newBuilder(Uri.parse(urlString));
    }




    /**
     * The unlocked null test skips the lock once the instance exists. The second test under lock
     * stops two racing threads from both constructing one.
     */
    public static Router getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new Router();
                    return instance;
                }
            }
        }

        return instance;
    }

    /**
     * Fills actionNames, which maps each hyAction to the module name that
     * installHyActionInitializer turns into a class name. The action handlers themselves load
     * later, on first use.
     */
    public Router() {
        // Register the generated hyAction names
        LiveRouteTable.populate(actionNames);
        LiveRouteTable.noop(this);
    }

    public Router setLogLevel(int logLevel) {
        logger.setLevel(logLevel);
        return this;
    }

    public Router setLogAdapter(Logger adapter) {
        logger.setDelegate(adapter);
        return this;
    }


    public Router setSerializationService(SerializationService serializer) {
        serializationService = serializer;
        return this;
    }

    /**
     * Starts the built intent from the wrapper's source and chooses how a result, if any, is
     * delivered.
     */
    public final void startActivity(SourceWrapper wrapper, Intent intent, int requestCode, Bundle options) {
        logger.debug("KRouter", String.format(Locale.CHINA, "startActivity, wrapper: %s, intent: %s, requestCode: %s, bundleAnim: %s", wrapper, intent, requestCode, options));

        Context context = wrapper.getContext();
        // A requestCode of -10000 asks for a plain start with no result. A non-Activity context
        // cannot receive a result, so both cases go through ContextCompat.startActivity.
        if (requestCode == -10000 || !(context instanceof Activity)) {
            ContextCompat.startActivity(context, intent, options);
            return;
        }

        // A fragment source gets its result through FragmentStarter; an Activity source gets it
        // through startActivityForResult.
        if (wrapper.isFragment())
            FragmentStarter.start(wrapper.getFragment(), intent, requestCode, options);
        else
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, options);
    }

    /**
     * 安装InstantRun路由表
     *
     * @param InstantType 0- page Router ; 1 - clz router ; other - hyAction router
     */
    public final void installInstantRouter(int InstantType) {
        // Each type installs at most once, and only while instantRunEnabled is true. The type is
        // recorded only after populate or register succeeds, so a failed load is tried again on
        // the next call.
        if (installedInstantTypes.contains(InstantType)
                || !instantRunEnabled) {
            return;
        }

        // Declared outside the try so that each catch can log which class failed.
        String className = "";
        try {

            // Type 0 fills instantPageRoutes and type 1 fills instantClzRoutes. Any other value,
            // such as the 3 passed by handleHyActionRoute, registers into instantHyActionRoutes.
            if (InstantType == 0) {
                // 安装 PageRouter
                className = "com.draviria.krouter.HyInstantRunPageRouterInitializer";
                Class<?> aClass = Class.forName("com.draviria.krouter.HyInstantRunPageRouterInitializer");

                IRouterInitializer
                        initializer = (IRouterInitializer) aClass.newInstance();
                initializer.populate(instantPageRoutes);
            } else if (InstantType == 1) {
                //安装 clz ROuter
                className = "com.draviria.krouter.HyInstantRunClzRouterInitializer";
                Class<?> aClass = Class.forName("com.draviria.krouter.HyInstantRunClzRouterInitializer");

                IRouterInitializer
                        initializer = (IRouterInitializer) aClass.newInstance();
                initializer.populate(instantClzRoutes);
            } else {
                //安装 hyAction ROuter
                className = "com.draviria.krouter.HyInstantRunHyActionRouterInitializer";
                Class<?> aClass = Class.forName("com.draviria.krouter.HyInstantRunHyActionRouterInitializer");
                IActionRouterInitializer initializer = (IActionRouterInitializer) aClass.newInstance();
                initializer.register(instantHyActionRoutes);
            }

            installedInstantTypes.add(InstantType);


        } catch (ClassNotFoundException e) {
            // Each failure is only logged, and lookups then fall through to the regular tables.
            logger.error("KRouter", String.format("install action class name %s ClassNotFoundException %s", className, e.toString()));
        } catch (IllegalAccessException e) {
            logger.error("KRouter", String.format("install action class name %s IllegalAccessException %s", className, e.toString()));

        } catch (InstantiationException e) {
            logger.error("KRouter", String.format("install action class name %s InstantiationException %s", className, e.toString()));

        } catch (ClassCastException e) {
            logger.error("KRouter", String.format("install action class name %s ClassCastException %s", className, e.toString()));

        }

    }

    /**
     * 设置fallback handler
     */
    public Router setFallbackHandler(FallbackHandler fallbackHandler) {
        this.fallbackHandler = fallbackHandler;
        return this;
    }

    /**
     * 依据规则进行路由跳转
     *
     * @param wrapper     context + Intent
     * @param builder     包含uri,params and hyAction
     * @param cb          元数据route callback
     * @param requestCode 请求跳转RequestCode
     */
    public final void handleRoute(SourceWrapper wrapper, KRBuilder builder, int requestCode, NavigationCallback cb) {
        String url = "";
        Uri uri = builder.getUri();
        String hyAction = builder.getHyAction();

        if (uri != null)
            url = uri.toString();

        //如果url为空，且 hyAction 为空使用fallbackHandler
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(hyAction)) {
            notifyUnhandled(cb, builder);
            return;
        }
        //普通的行为指令跳转
        if (!TextUtils.isEmpty(hyAction)) {
            logger.verbose("KRouter", String.format("handleHyActionRoute: begin hyAction : %s ", hyAction));
            // A non-empty hyAction wins over the url. The url is then used only for its query
            // params, and requestCode is not passed on, so action routes never deliver a result.
            handleHyActionRoute(wrapper, builder, hyAction, cb);
        } else {
            logger.verbose("KRouter", String.format("handlePageRoute: begin Url = %s", url));
            handlePageRoute(wrapper, builder, requestCode, cb);
        }

    }

    /**
     * Interceptors run in insertion order in navigate, and the first one that returns true stops
     * the navigation.
     */
    public Router addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * Exactly one channel reports a failure: the caller's callback wins over fallbackHandler,
     * which wins over a log line. So the fallback never fires for calls that pass a callback.
     */
    public final void notifyUnhandled(NavigationCallback cb, KRBuilder builder) {
        if (cb != null) {
            cb.onError();
        } else if (fallbackHandler != null) {
            fallbackHandler.onUnhandled(builder);
        } else {
            String url = "";
            if (builder.getUri() != null) {
                url = builder.getUri().toString();
            }
            logger.error("KRouter", "router error un handle for url " + url);
        }
    }

    public String getScheme() {
        return scheme;
    }

    public final String extractHyActionHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // kiwi://account/login -> account
        final String separator = Router.SCHEME_SEPARATOR;
        String ret = "";
        if (url.contains(separator)) {
            int separatorIndex = url.indexOf(separator) + separator.length();
            ret = url.substring(separatorIndex);
        }

        if (ret.contains("/")) {
            int startIndex = ret.indexOf("/");
            ret = ret.substring(0, startIndex);
        }

        if (ret.contains("?")) {
            ret = ret.substring(0, ret.indexOf("?"));
        }

        return ret;
    }

    /**
     * 执行普通的hyaction跳转
     *
     * @param hyAction  一个action对应 一个ActionRoutersInitializer
     */
    public final synchronized void handleHyActionRoute(final SourceWrapper wrapper, KRBuilder builder,
                                          String hyAction, final NavigationCallback callback) {

        // 安装InstantRun HyActionRouter
        this.installInstantRouter(3);

        // The instant table is checked first and shadows the regular table.
        ActionHandler action = instantHyActionRoutes.get(hyAction) == null
                ? hyActionRoutes.get(hyAction) : instantHyActionRoutes.get(hyAction);

        if (action == null) {
            // On a miss, the hyAction's module name from actionNames picks an initializer to load.
            // A hyAction absent from actionNames gives null, which installHyActionInitializer
            // ignores, so the repeated lookup misses again.
            this.installHyActionInitializer(actionNames.get(hyAction));
            action = instantHyActionRoutes.get(hyAction) == null
                    ? hyActionRoutes.get(hyAction) : instantHyActionRoutes.get(hyAction);
        }
        if (action == null) {
            logger.verbose("KRouter", String.format("handleHyActionRoute: fail hyAction : %s not found action", hyAction));

            notifyUnhandled(callback, builder);
            return;
        }

        logger.verbose("KRouter", String.format("handleHyActionRoute: success hyAction : %s found action %s", hyAction, action.toString()));
        // onSuccess fires as soon as a handler is found: before the handler runs, and possibly
        // before it is posted to the main thread.
        if (callback != null) {
            callback.onSuccess();
        }

        // 解析url query参数，添加传参
        Map<String, String> params = UrlParser.parseParams(builder.getUri().toString());
        BaseBundle bundle = builder.getBundle();
        // Query params go into the builder's bundle only where the bundle lacks that key, so
        // bundle values win. With ?id=1 and a bundle id of 2, the handler sees 2.
        for (String key : params.keySet()) {
            if (!bundle.containsKey(key)) {
                bundle.putString(key, params.get(key));
            }
        }

        final RouteRequest request = new RouteRequest(builder.getUri(), builder.getHyAction(), builder.getBundle());

        final ActionHandler finalAction = action;
        // Handlers run on the main thread. A call from another thread is posted to mainHandler and
        // runs after this method has returned and released its lock.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            finalAction.handle(wrapper.getContext(), request);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finalAction.handle(wrapper.getContext(), request);
                }
            });
        }

    }

    /**
     * 页面跳转Router，更新RouterTable
     *
     * @param wrapper     Context+Intent
     * @param builder     包含参数信息
     * @param requestCode 请求码
     * @param callback    回调
     */
    public final synchronized void handlePageRoute(SourceWrapper wrapper, KRBuilder builder, int requestCode, final NavigationCallback callback) {
        Context context = wrapper.getContext();
        // Maps extra keys to class-route urls. Each resolved Class is put into the bundle under
        // its key, so the target page receives classes by url.
        HashMap<String, String> keySet = builder.getKeyClzMap();
        String url = "";
        if (builder.getUri() != null) {
            url = builder.getUri().toString();
        }

        int flags = builder.getFlags();
        Bundle options = null;
        // An empty bundle is used when the builder has none, so the later putExtras always gets a
        // bundle.
        Bundle bundle = new Bundle();
        if (builder.getBundle() != null) {
            bundle = builder.getBundle();
        }
        // The router's class loader lets the bundle resolve app-defined Parcelable and
        // Serializable classes when its contents are read.
        bundle.setClassLoader(getClass().getClassLoader());

        final int enterAnim = builder.getEnterAnim();
        final int exitAnim = builder.getExitAnim();
        options = builder.getOptionsCompat();

        String host = UrlParser.extractHost(url);

        // 将url解析到的参数注入到intent中
        Map<String, String> params = UrlParser.parseParams(url);

        // Both installs run before the lookup, so a module's page initializer loads the first time
        // one of its urls is routed. Later calls return early once the class is recorded.
        installInstantRouter(0);
        installForUrl(url, 0);

        // Instant entries shadow regular ones for the same host.
        Class aClass = instantPageRoutes.get(host) == null
                ? pageRoutes.get(host) : instantPageRoutes.get(host);

        if (keySet != null) {
            for (String key : keySet.keySet()) {
                String value = keySet.get(key);
                Uri uri = value == null ? Uri.EMPTY : Uri.parse(value);
                if (uri != null && TextUtils.isEmpty(uri.getScheme())) {
                    value = getScheme() + SCHEME_SEPARATOR + value;
                }
                installInstantRouter(1);
                installForUrl(value, 1);
                Class clz = instantClzRoutes.get(value) == null
                        ? clzRoutes.get(value) : instantClzRoutes.get(value);
                // An unresolved class url is skipped without error, and its key is then absent
                // from the bundle.
                if (clz != null) {
                    bundle.putSerializable(key, clz);
                }
            }
        }


        // A route that resolves to a non-Activity class is treated like a missing one, since only
        // activities are started here.
        if (aClass == null || !Activity.class.isAssignableFrom(aClass)) {
            logger.verbose("KRouter", String.format("handlePageRoute: fail Url = %s", url));
            notifyUnhandled(callback, builder);
            return;
        }

        logger.verbose("KRouter", String.format("handlePageRoute: success From Act: %s  --> onFoundUrl = %s", context.toString(), url));
        if (callback != null) {
            callback.onSuccess();
        }

        // 添加intent,加入path参数
        final Intent intent = new Intent(context, aClass);
        if (params != null) {
            for (String key : params.keySet()) {
                intent.putExtra(key, params.get(key));
            }
        }

        // putExtras runs after the query params are added, so a bundle key overrides a query param
        // of the same name. With ?id=1 and a bundle id of 2, the Activity reads 2.
        try {
            intent.putExtras(bundle);
        } catch (BadParcelableException e) {
            // the bundle cannot be unparceled; start without its extras
        }
        // The full url, query included, becomes the intent data, and injectActivityParams later
        // hands it to ParamDecoder.
        intent.setData(builder.getUri());
        // -1 means no flags were requested. Any other value replaces all intent flags, and
        // FLAG_ACTIVITY_NEW_TASK is added on top for a non-Activity context.
        if (flags != -1) {
            intent.setFlags(flags);
        }

        final boolean isActivity = context instanceof Activity;
        // Android requires a new task when an activity is started from a non-Activity context.
        if (!isActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        final Bundle finalOptions = options;
        // overridePendingTransition must follow startActivity to affect this transition. It is
        // skipped unless both animations are set and the source is an Activity.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Router.this.startActivity(wrapper, intent, requestCode, finalOptions);
            if (enterAnim != -1
                    && exitAnim != -1
                    && isActivity) {
                ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
            }
        } else {
            // Off the main thread, the start and the transition are posted together, so they keep
            // that order.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Router.this.startActivity(wrapper, intent, requestCode, finalOptions);
                    if (enterAnim != -1
                            && exitAnim != -1
                            && isActivity) {
                        ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
                    }
                }
            });
        }
    }


    /**
     * Hooks injection into every Activity created after this call; activities that already exist
     * are not injected.
     */
    public void init(Application application) {
        injectApplication(application, true);
    }

    /**
     * With observeLifecycle false, only the fallback context is stored, and injection happens only
     * where injectActivityParams is called directly.
     */
    public void injectApplication(Application application, boolean observeLifecycle) {
        logger.verbose("KRouter", String.format(Locale.CHINA, "inject application %s, useLifecycleCallback %s",
                application, observeLifecycle));
        this.application = application;

        if (!observeLifecycle) {
            return;
        }

        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                //Activity Inject
                injectActivityParams(activity);
            }
        });
    }

    /**
     * Inject params to activity fields
     */
    public void injectActivityParams(Activity target) {
        Class<?> clz = target.getClass();

        long beginTime = System.currentTimeMillis();

        //非router注册页面需要跳过params注入
        PageRoute pageRoute = clz.getAnnotation(PageRoute.class);
        // Activities without @PageRoute are skipped before any reflection work.
        if (pageRoute != null) {
            logger.verbose("KRouter", String.format("initAct: ClassName=%s, Url:%s", clz.getName(), pageRoute.path()));
        } else {
            return;
        }

        // Both the intent extras and the intent data are handed to the decoder, which answers has
        // and the typed getters below.
        ParamDecoder decoder = new ParamDecoder(target.getIntent().getExtras(), target.getIntent().getData());

        //get all field
        List<Field> allFields = null;
        // The cache holds only the annotated fields of a class. A miss scans fields from clz up to
        // Activity through FieldCollector.
        if (fieldCache.containsKey(clz)) {
            allFields = fieldCache.get(clz);
        }

        if (allFields == null) {
            allFields = FieldCollector.collect(clz, Activity.class);
        }



        // A field is added before the presence check, so the cached list covers every annotated
        // field, whatever this particular intent carried.
        List<Field> pageFields = new LinkedList<>();
        for (Field field : allFields) {
            InjectParam annotation = field.getAnnotation(InjectParam.class);
            // Collect fields
            if (annotation != null) {
                pageFields.add(field);

                Type type = field.getGenericType();
                // Lets private fields be read and written.
                field.setAccessible(true);

                String key = annotation.value();

                try {
                    //first judge we can handle this type
                    if (!decoder.has(key) && !decoder.has("kiwi_object:" + key)) {
                        // A field whose key is absent in both plain and kiwi_object: form is left
                        // untouched and keeps its declared default.
                        continue;
                    }
                    // The current value is passed as the default to each typed getter; a null
                    // boxed field passes 0 or false instead.
                    Object original = field.get(target);
                    // Exact type checks match primitives and their boxes. They come before the
                    // Serializable branch because String and the boxed types are Serializable and
                    // would otherwise reach getObject.
                    if (type == String.class) {
                        field.set(target, decoder.getString(key, (String) original));
                    } else if (type == Double.class || type == double.class) {
                        Double value = (original == null) ? 0 : (Double) original;
                        field.set(target, decoder.getDouble(key, value));
                    } else if (type == Float.class || type == float.class) {
                        Float value = (original == null) ? 0 : (Float) original;
                        field.set(target, decoder.getFloat(key, value));
                    } else if (type == Integer.class || type == int.class) {
                        int value = original == null ? 0 : (int) original;
                        field.set(target, decoder.getInt(key, value));
                    } else if (type == Boolean.class || type == boolean.class) {
                        boolean value = original != null && (Boolean) original;
                        field.set(target, decoder.getBoolean(key, value));
                    } else if (type == Character.class || type == char.class) {
                        char value = original == null ? 0 : (Character) original;
                        field.set(target, decoder.getChar(key, value));
                    } else if (type == Short.class || type == short.class) {
                        short value = original == null ? 0 : (Short) original;
                        field.set(target, decoder.getShort(key, value));
                    } else if (type == Byte.class || type == byte.class) {
                        byte value = original == null ? 0 : (Byte) original;
                        field.set(target, decoder.getByte(key, value));
                    } else if (type == Long.class || type == long.class) {
                        long value = original == null ? 0 : (Long) original;
                        field.set(target, decoder.getLong(key, value));
                    } else if (Parcelable.class.isAssignableFrom(field.getType())) {
                        // Parcelable and Serializable are tested on the raw class, so a generic
                        // field such as ArrayList<String> still matches and receives the stored
                        // object unchanged.
                        field.set(target, decoder.getObject(key));
                    } else if (Serializable.class.isAssignableFrom(field.getType())) {
                        field.set(target, decoder.getObject(key));
                    } else {
                        // Any other type must arrive as a String tagged kiwi_object:. The tag is
                        // stripped and the rest is deserialized against the generic type, so
                        // List<Item> keeps its element type. For example, kiwi_object:{"id":3}
                        // becomes {"id":3} before fromJson.
                        Object objectString = decoder.getObject(key);
                        // A non-String value becomes empty and ends in the unrecognized-type log.
                        String jsonString = objectString instanceof String ? (String) objectString : "";
                        if (jsonString.startsWith("kiwi_object:")) {
                            if (serializationService == null) {
                                logger.error("KRouter", "Error: 未实现ISerializationService接口。");
                            } else {
                                field.set(target, serializationService.fromJson(jsonString.replace("kiwi_object:", ""), type));
                            }
                        } else {
                            logger.error("KRouter", String.format("Error: %s 类型无法识别.", field));
                        }
                    }
                } catch (IllegalAccessException e) {
                    // An access failure skips only this field, and injection continues with the
                    // rest.
                    e.printStackTrace();
                }
            }
        }

        // Stored only on the first pass for a class, so an existing cached list is never replaced.
        if (!fieldCache.containsKey(clz)) {
            fieldCache.put(clz, pageFields);
        }

        long cost = System.currentTimeMillis() - beginTime;
        logger.debug("KRouter", "initActTime timeMark:" + cost);
    }

    /**
     * 执行Router的初始化
     *
     * @param initializer IRouterInitializer
     * @return this Router
     */
    public Router installPageInitializer(IRouterInitializer initializer) {
        // Recording the class is what lets installInitializerByName skip this module later.
        initializer.populate(pageRoutes);
        installedInitializers.add(initializer.getClass());
        logger.verbose("KRouter", "Install IRouterInitializer" + initializer.getClass().getName());
        return this;
    }


    /**
     * 安装对应ActionName 的 hyAction Router Initializer
     * 使用ActionName 通过反射安装 相应的IActionRouterInitializer
     * "com.draviria.krouter." + actionName + "HyActionRouterInitializer"
     *
     * @param actionName action name
     */
    public void installHyActionInitializer(String actionName) {
        // A name is marked installed only after its initializer has registered.
        if (TextUtils.isEmpty(actionName) || installedActions.contains(actionName)) {
            return;
        }

        String className = "";
        try {

            // For example, actionName Pass loads com.draviria.krouter.PassHyActionRouterInitializer.
            className = "com.draviria.krouter." + actionName + "HyActionRouterInitializer";
            // A module with no such class throws ClassNotFoundException. That is logged, and
            // handleHyActionRoute then reports the route unhandled.
            Class<?> aClass = Class.forName(className);

            // add returns false when the class is already recorded, including by a direct
            // installHyActionRouter call, so one call both checks and marks.
            if (!installedInitializers.add(aClass)) {
                return;
            }

            installHyActionRouter((IActionRouterInitializer) aClass.newInstance());
            installedActions.add(actionName);
        } catch (ClassNotFoundException e) {
            logger.error("KRouter", String.format("install action class name %s ClassNotFoundException %s", className, e.toString()));
        } catch (IllegalAccessException e) {
            logger.error("KRouter", String.format("install action class name %s IllegalAccessException %s", className, e.toString()));

        } catch (InstantiationException e) {
            logger.error("KRouter", String.format("install action class name %s InstantiationException %s", className, e.toString()));

        } catch (ClassCastException e) {
            logger.error("KRouter", String.format("install action class name %s ClassCastException %s", className, e.toString()));

        }
    }

    /**
     * Installs the page (0) or class (1) router initializer of the named module.
     */
    public void installInitializerByName(String pageName, int InstallType) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        // The first letter is upper-cased to form the class name. For example, pass gives
        // com.draviria.krouter.PassPageRouterInitializer for type 0 or PassClzRouterInitializer for
        // type 1; other types load nothing.
        String upCase = String.valueOf(pageName.charAt(0)).toUpperCase(Locale.ROOT);
        // Only the first character changes case; the rest, e.g. the Info in userInfo, keeps its
        // case.
        pageName = upCase.concat(pageName.substring(1, pageName.length()));
        String className = "";
        try {
            if (InstallType == 0) {
                className = "com.draviria.krouter." + pageName + "PageRouterInitializer";
                Class<?> aClass = Class.forName(className);

                // A recorded class returns early, so repeated lookups for one module do not
                // repopulate its table.
                if (installedInitializers.contains(aClass)) {
                    return;
                }
                installPageInitializer((IRouterInitializer) aClass.newInstance());
            } else if (InstallType == 1) {
                className = "com.draviria.krouter." + pageName + "ClzRouterInitializer";
                Class<?> aClass = Class.forName(className);

                if (installedInitializers.contains(aClass)) {
                    return;
                }
                installClzInitializer((IRouterInitializer) aClass.newInstance());
            }

        } catch (ClassNotFoundException e) {
            logger.error("KRouter", String.format("install class name %s ClassNotFoundException %s", className, e.toString()));
        } catch (IllegalAccessException e) {
            logger.error("KRouter", String.format("install class name %s IllegalAccessException %s", className, e.toString()));

        } catch (InstantiationException e) {
            logger.error("KRouter", String.format("install class name %s InstantiationException %s", className, e.toString()));

        } catch (ClassCastException e) {
            logger.error("KRouter", String.format("install class name %s ClassCastException %s", className, e.toString()));

        }

    }

    /**
     * 执行ClassRouter的初始化
     *
     * @param initializer IRouterInitializer
     * @return this Router
     */
    public final Router installClzInitializer(IRouterInitializer initializer) {
        // Works like installPageInitializer but fills clzRoutes, whose keys are full urls.
        initializer.populate(clzRoutes);
        installedInitializers.add(initializer.getClass());
        logger.verbose("KRouter", "Install IRouterInitializer" + initializer.getClass().getName());
        return this;
    }

    /**
     * 安装ActionRouter
     * 如果有对应的name的 类
     * @param initializer IActionRouterInitializer
     * @return this Router
     */
    public final Router installHyActionRouter(IActionRouterInitializer initializer) {
        // register adds ActionHandler entries to hyActionRoutes, which handleHyActionRoute
        // consults after the instant table.
        initializer.register(hyActionRoutes);
        installedInitializers.add(initializer.getClass());
        logger.verbose("KRouter", "Install hyAction IRouterInitializer" + initializer.getClass().getName());
        return this;
    }

    // Installs the initializer of the module named by the url's host,
    // e.g. kiwi://pass/controllerA -> PassPageRouterInitializer
    public final void installForUrl(String url, int InstallType) {
        // The module is chosen by host only. An empty host makes installInitializerByName return
        // without loading anything.
        installInitializerByName(extractHyActionHost(url), InstallType);
    }


    public boolean containsHyAction(String hyAction) {
        // Checks only the name table; it does not check whether a handler is installed or present
        // in the instant table.
        return !TextUtils.isEmpty(hyAction)
                && actionNames.containsKey(hyAction);
    }


    /**
     * @param wrapper     context+Intent
     * @param builder     路由parmas
     * @param requestCode 请求码
     * @param callback    回调
     */
    public void navigate(SourceWrapper wrapper, KRBuilder builder, int requestCode, NavigationCallback callback) {
        logger.debug("KRouter", String.format(Locale.CHINA, "begin navigation with info: %s", builder != null ? builder.toString() : "null"));

        // The context is unwrapped and written back into the wrapper, so later steps see the same
        // context. A null result falls back to the application.
        Context context = ContextUnwrapper.unwrap(wrapper.getContext());
        wrapper.setContext(context);
        if (wrapper.getContext() == null) {
            wrapper.setContext(application);
            context = application;
        }

        // Reached only when there is neither a usable context nor an injected Application.
        if (context == null) {
            logger.error("KRouter", "Application never inject.");
            return;
        }

        // Try to intercept
        if (interceptors != null && !interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                // Interceptors see the builder before hyaction parsing and scheme prefixing, so
                // they get the url as the caller gave it.
                if (interceptor.onIntercept(context, builder)) {
                    logger.debug("KRouter", "router intercept by " + interceptor.toString());
                    return;
                }
            }
        }

        // hyaction is read before the scheme is added. A builder with a uri always has its
        // hyAction replaced, with empty when the query lacks one.
        parseHyAction(builder);
        Uri uri = builder.getUri();
        if (uri != null && TextUtils.isEmpty(uri.getScheme())) {
            builder.setUri(Uri.parse(getScheme() + SCHEME_SEPARATOR + uri.toString()));
        }

        handleRoute(wrapper, builder, requestCode, callback);
    }

    public final void parseHyAction(KRBuilder builder) {
        if (builder.getUri() == null) {
            return;
        }
        // getQueryParameter returns the decoded value, or null when the parameter is absent; null
        // is stored as empty, which sends handleRoute down the page path.
        String hyAction = builder.getUri().getQueryParameter("hyaction");
        builder.setHyAction(TextUtils.isEmpty(hyAction) ? "" : hyAction);
    }

    public void setScheme(String scheme) {
        // Only navigations made after this call see the new scheme.
        this.scheme = scheme;
    }


}
