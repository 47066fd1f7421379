/*
 * Runs a sticky background service that polls a remote push list and turns each downloaded page
 * into a notification. On each start, _service_start schedules its own next run and reads the page
 * counter from the internal file ttru22.stg; if that file is absent, it first downloads the
 * counter as job "down1". It then fetches "<counter>.html" as job "101", and _jobdone parses
 * tagged fields from that page, picks a notification kind from the "noe" value, and saves the
 * incremented counter. All state sits in static fields shared by these callbacks and reset by
 * _process_globals.
 */
package ir.midedor.mahkombemarg;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;

import barxdroid.NotificationBuilder.NotificationBigPictureStyle;
import barxdroid.NotificationBuilder.NotificationBuilder;

public class noti extends android.app.Service {
    /**
     * Forwards any broadcast to the service, nesting the received intent under extra
     * "b4a_internal_intent" so handleStart can hand the original intent to service_start.
     */
    public static class noti_BR extends android.content.BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            android.content.Intent in = new android.content.Intent(context, noti.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }
 
    }
    /**
     * Set in onCreate and cleared in onDestroy; _jobdone and _showing read mostCurrent._notifi, so
     * they rely on the service still being alive when a job finishes.
     */
    static noti mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return noti.class;
    }
     
	@Override
	public void onCreate() {
		mostCurrent = this;
        // Only the first creation in a process builds processBA and runs
        // main.initializeProcessGlobals through reflection; later re-creations reuse both. A
        // failure there is rethrown rather than letting the service run with uninitialised
        // globals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.midedor.mahkombemarg", "ir.midedor.mahkombemarg.noti");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) 
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.midedor.mahkombemarg.noti", processBA, _service);
        BA.LogInfo("** Service (noti) Create **");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		handleStart(intent);
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_STICKY asks the system to recreate the service after it has been killed.
		return android.app.Service.START_STICKY;
	}
    @Override 
	public void onStart(android.content.Intent intent, int startId) {
        handleStart(intent);
	}
    /**
     * Both onStartCommand and the older onStart route here. If service_start declares a parameter,
     * it gets the nested broadcast intent when present, otherwise the start intent itself; a null
     * intent leaves the wrapper empty.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (noti) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                if (intent != null) {
                    if (intent.hasExtra("b4a_internal_intent"))
                        iw.setObject(intent.getParcelableExtra("b4a_internal_intent"));
                    else
                        iw.setObject(intent);
                }
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override 
	public void onDestroy() {
        BA.LogInfo("** Service (noti) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _push_link = "";
public static String _pushnumber = "";
public static NotificationBigPictureStyle _bigimg = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public static anywheresoftware.b4a.samples.httputils2.httpjob _htpic = null;
public static String _pushsourse = "";
public static anywheresoftware.b4a.objects.NotificationWrapper _ni11 = null;
public static NotificationBuilder _builder = null;
public static anywheresoftware.b4a.samples.httputils2.httpjob _pushjob = null;
public static anywheresoftware.b4a.samples.httputils2.httpjob _numberjob = null;
public static String _linkc = "";
public ir.midedor.mahkombemarg.main _main = null;
public static anywheresoftware.b4a.objects.collections.List _counterlist = null;
public static String _counter = "";
public static String _linkapp = "";
public static String _esmeapp = "";
public static String _noepush = "";
public static String _tozih = "";
public static String _icon = "";
public static String _ejbari = "";
public ir.midedor.mahkombemarg.notifi _notifi = null;
public static int _checkofline = 0;
/**
 * Single callback for every httpjob, told apart by job name. Any exception, such as a missing
 * closing tag or a non-numeric counter, is stored through setLastException, and the method still
 * returns "".
 */
public static String  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _job) throws Exception{
try {
if (_job._success) { 
// The counter is saved as the only item in ttru22.stg, because later reads take element 0.
if ((_job._jobname).equals("down1")) { 
_counter = _job._getstring();
_counterlist.Initialize();
_counterlist.Add(_counter);
File.WriteList(File.getDirInternal(),"ttru22.stg",_counterlist);
 };
if ((_job._jobname).equals("120")) { 
Common.ToastMessageShow("suc",false);
_showing(_job._getbitmap());
 };
if ((_job._jobname).equals("101")) { 
_pushsourse = _job._getstring();
_linkapp = "";
_esmeapp = "";
_noepush = "";
_tozih = "";
_icon = "";
_ejbari = "";
_ejbari = _pushsourse;
_linkapp = _pushsourse;
_esmeapp = _pushsourse;
_noepush = _pushsourse;
_tozih = _pushsourse;
_icon = _pushsourse;
 // each field of the push page sits between its own tags
_ejbari = _ejbari.substring(_ejbari.indexOf("<ejbari>")+8);
_ejbari = _ejbari.substring(0,_ejbari.indexOf("</ejbari>"));
_tozih = _tozih.substring(_tozih.indexOf("<tozih>")+7);
_tozih = _tozih.substring(0,_tozih.indexOf("</tozih>"));
_icon = _icon.substring(_icon.indexOf("<icon>")+6);
_icon = _icon.substring(0,_icon.indexOf("</icon>"));
_noepush = _noepush.substring(_noepush.indexOf("<noe>")+5);
_noepush = _noepush.substring(0,_noepush.indexOf("</noe>"));
_esmeapp = _esmeapp.substring(_esmeapp.indexOf("<esm>")+5);
_esmeapp = _esmeapp.substring(0,_esmeapp.indexOf("</esm>"));
_linkapp = _linkapp.substring(_linkapp.indexOf("<lk>")+4);
_linkapp = _linkapp.substring(0,_linkapp.indexOf("</lk>"));
// "panelm" only opens the notifi activity, and "icon" defers to job "120" for an image. The other
// three kinds post the same text notification under id 1, so each one replaces the previous one.
if ((_noepush).equals("panelm")) { 
Common.StartActivity(processBA,mostCurrent._notifi.getObject());
 };
if ((_noepush).equals("icon")) { 
_htpic._initialize(processBA,"120",getObject());
_htpic._download(_icon);
 };
if ((_noepush).equals("nazar")) { 
_builder.Initialize(processBA);
_builder.setActivity(processBA,mostCurrent._notifi.getObject());
// Only the exact string "yes" makes the notification ongoing; any other value makes it
// dismissable.
if ((_ejbari).equals("yes")) { 
_builder.setOnGoingEvent(true);
 }else {
_builder.setOnGoingEvent(false);
 };
_builder.setContentText(_tozih);
_builder.setContentTitle(_esmeapp);
_builder.setPriority(999);
_builder.setSmallIcon("icon");
_builder.setAutoCancel(true);
_builder.Notify(processBA,1);
 };
if ((_noepush).equals("panel")) { 
_builder.Initialize(processBA);
_builder.setActivity(processBA,mostCurrent._notifi.getObject());
if ((_ejbari).equals("yes")) { 
_builder.setOnGoingEvent(true);
 }else {
_builder.setOnGoingEvent(false);
 };
_builder.setContentText(_tozih);
_builder.setContentTitle(_esmeapp);
_builder.setPriority(999);
_builder.setSmallIcon("icon");
_builder.setAutoCancel(true);
_builder.Notify(processBA,1);
};
if ((_noepush).equals("mostaghim")) { 
_builder.Initialize(processBA);
_builder.setActivity(processBA,mostCurrent._notifi.getObject());
if ((_ejbari).equals("yes")) { 
_builder.setOnGoingEvent(true);
 }else {
_builder.setOnGoingEvent(false);
 };
_builder.setContentText(_tozih);
_builder.setContentTitle(_esmeapp);
_builder.setPriority(999);
_builder.setSmallIcon("icon");
_builder.setAutoCancel(true);
_builder.Notify(processBA,1);
 };
 // advance the stored push counter
_counter = BA.NumberToString(Double.parseDouble(_counter)+1.0);
_counterlist.Initialize();
_counterlist.Add(_counter);
File.WriteList(File.getDirInternal(),"ttru22.stg",_counterlist);
 }else {
// On a failed job, the saved counter is reloaded. If the in-memory counter still matches it, the
// next page is requested at once: with 6 saved and _counter "6", the code fetches 7.html. The
// bumped counter is not written to the file here.
if (File.Exists(File.getDirInternal(),"ttru22.stg")) { 
_counterlist = File.ReadList(File.getDirInternal(),"ttru22.stg");
_checkofline = (int)(BA.ObjectToNumber(_counterlist.Get(0)));
 };
if ((_counter).equals(BA.NumberToString(_checkofline))) { 
_counter = BA.NumberToString(_checkofline+1);
_pushjob._initialize(processBA,"101",getObject());
_pushjob._download(_push_link+_counter+".html");
 };
 };
 };
} catch (Exception e) {
processBA.setLastException(e);
}
return "";
}
/**
 * Resets all shared static state; it runs through main.initializeProcessGlobals the first time
 * onCreate builds processBA.
 */
public static String  _process_globals() throws Exception{
_push_link = "";
_push_link = "http://push-server.example/list1/";
_pushnumber = "";
_pushnumber = "http://push-server.example/list1/number.html";
_bigimg = new NotificationBigPictureStyle();
_htpic = new anywheresoftware.b4a.samples.httputils2.httpjob();
_pushsourse = "";
_ni11 = new anywheresoftware.b4a.objects.NotificationWrapper();
_builder = new NotificationBuilder();
_pushjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
_numberjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
_linkc = "";
_counterlist = new anywheresoftware.b4a.objects.collections.List();
_counter = "";
_linkapp = "";
_esmeapp = "";
_noepush = "";
_tozih = "";
_icon = "";
_ejbari = "";
_checkofline = 0;
return "";
}
/**
 * Without the counter file, the initial counter is fetched first; _service_start issues the same
 * "down1" job, so both may run.
 */
public static String  _service_create() throws Exception{
if (!File.Exists(File.getDirInternal(),"ttru22.stg")) { 
_numberjob._initialize(processBA,"down1",getObject());
_numberjob._download(_pushnumber);
 };
return "";
}
/**
 * Removes notification id 1 and calls StartServiceAt four seconds ahead, so destruction is
 * followed by another start.
 */
public static String  _service_destroy() throws Exception{
_builder.Cancel(processBA,1);
Common.StartServiceAt(processBA,"",DateTime.getNow()+4000,true);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Every start schedules the next one 60 seconds later with the wake flag set, which turns the
// service into a polling loop.
Common.StartServiceAt(processBA,"",DateTime.getNow()+60000,true);
if (File.Exists(File.getDirInternal(),"ttru22.stg")) { 
_counterlist = File.ReadList(File.getDirInternal(),"ttru22.stg");
_counter = BA.ObjectToString(_counterlist.Get(0));
_pushjob._initialize(processBA,"101",getObject());
_pushjob._download(_push_link+_counter+".html");
 }else {
_numberjob._initialize(processBA,"down1",getObject());
_numberjob._download(_pushnumber);
 };
return "";
}
/**
 * Builds a big-picture notification from the bitmap downloaded by job "120", reusing the title,
 * text and ejbari value parsed from the last "101" page. Unlike the text kinds, it adds the
 * default sound and vibration, and it uses the same id 1.
 */
public static String  _showing(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1) throws Exception{
_builder.Initialize(processBA);
_bigimg.Initialize(processBA);
_builder.setAutoCancel(true);
_builder.setActivity(processBA,mostCurrent._notifi.getObject());
if ((_ejbari).equals("yes")) { 
_builder.setOnGoingEvent(true);
 }else {
_builder.setOnGoingEvent(false);
 };
_builder.setContentText(_tozih);
_builder.setContentTitle(_esmeapp);
_builder.setDefaultSound(true);
_builder.setDefaultVibrate(true);
_builder.setPriority(999);
_builder.setSmallIcon("icon");
_builder.setShowTime(false);
_bigimg.setBigPicture((android.graphics.Bitmap)(_bmp1.getObject()));
_builder.SetStyle(_bigimg.getObject());
_builder.Notify(processBA,1);
return "";
}
}
