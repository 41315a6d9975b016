/*
 * Builds debug strings for an object by reflection: one lists its declared fields with their
 * values, the other the names of its public methods.
 */
package helper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ToStringUtils {

    /**
     * Output reads "ClassName;a=1;b=x;", covering only fields declared on the runtime class, not
     * inherited ones.
     */
    public static String fieldToString(Object o ) throws  IllegalArgumentException, IllegalAccessException, NoSuchFieldException, SecurityException{
        StringBuffer sb = new StringBuffer(500);
        Field[] fields = o.getClass().getDeclaredFields();
        sb.append(o.getClass().getName()).append(";");

        for(Field f : fields){
            // Needed so private fields can be read without IllegalAccessException.
            f.setAccessible(true);
            sb.append(f.getName()).append("=").append(f.get(o)).append(";");
        }

        return  sb.toString();
    }
    public static String methodToString(Object o ){
        StringBuffer sb = new StringBuffer(500);
        // getMethods includes inherited public methods, so overloaded names appear once per
        // overload.
        Method[] methods = o.getClass().getMethods();
        for(Method m : methods){
            sb.append(m.getName()).append(";");
        }
        return  sb.toString();
    }
}
