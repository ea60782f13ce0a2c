/*
 * Wraps common List calls so an exception from a null list, a bad index or an unmodifiable list is
 * logged under the ListEx tag and swallowed. In its place a neutral value is returned: the
 * caller's default, null, false, 0, -1 or an empty iterator. Only safeSize checks for null up
 * front; the other methods rely on the catch.
 */
package app.safe;

import app.module.AppLogHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * List的安全操作
 */
 public class SafeLists {
     static final String TAG = "ListEx";


     //get
     public static <E, C extends List< E >> E safeGet(C list, int idx, final E defaultVal) {
         try {
             return list.get(idx);
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         return defaultVal;
     }

     public static <E, C extends List< E >> E safeGetAt(C list, int idx) {
         // Null is the fallback, so a failed lookup and a stored null look the same.
         return safeGet(list, idx, null);
     }

     public static <C extends List> boolean safeContains(C list, Object value) {
         try {
             return list.contains(value);
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         return false;
     }


     //add
     public static <E,C extends List<E>> boolean safeAdd(C list, E item) {
         try {
             return list.add(item);
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         // False covers both an add the list rejects and an exception, such as one from an
         // unmodifiable list.
         return false;
     }

     public static <E> boolean safeAddAll(List<E> list, Collection<? extends E> c, boolean defaultValue) {
         try {
             return list.addAll(c);
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         return defaultValue;
     }

     // delete
     public static <E,C extends List<E>> E safeRemoveAt(C list, int idx) {
         try {
             // Calls remove(int), which deletes by position; the result is the removed element, or
             // null on failure.
             return list.remove(idx);
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         return null;
     }

     public static <E,C extends List<E>> boolean safeRemove(C list, E item) {
         try {
             // The item is typed E, so this resolves to remove(Object): with an Integer list,
             // passing 3 removes the value 3, not the element at index 3.
             return list.remove(item);
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         return false;
     }

     public static <C extends List> void safeClear(C list) {
         try {
             list.clear();
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
     }

     //size

     public static <E,C extends List<E>> int safeSize(C list) {
         if(list==null){
             return 0;
         }

         try {
             return list.size();
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         return 0;
     }

     //index

     public static <C extends List> int safeIndexOf(C list, Object obj) {
         try {
             return list.indexOf(obj);
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         // Returning -1 on failure matches indexOf's own not-found result, so the two cases merge.
         return -1;
     }


    //iterator

     public static <E,C extends List<E>> Iterator<E> safeIterator(C list) {
         try {
             return list.iterator();
         } catch (Exception e) {
             AppLogHelper.logError(e, TAG);
         }
         return Collections.emptyIterator();
     }

}
