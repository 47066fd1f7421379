// Stand-in for B4A's HttpUtils2 service: httpjob does its work here.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
