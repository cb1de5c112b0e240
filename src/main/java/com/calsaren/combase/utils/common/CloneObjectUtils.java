/*
 * Deep-copies objects by writing them with Java serialization into an in-memory byte array and
 * reading them back, so the copy shares no mutable references with the source. The object and
 * everything it reaches must be Serializable. When copying fails, cloneObject returns null and
 * deepCopy returns a new empty ArrayList.
 */
package com.calsaren.combase.utils.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 通过序列化的方式将对象写到字节流中，然后再读取出来该对象，从而实现克隆,来克隆实体对象，
 * 克隆的对象和原对象不是同一个对象，而是真正意义上的克隆，因为可能对象中的类型是引用，
 * 使用这样的克隆全都不会和克隆之前的互相影响（牵连）。
 */
public class CloneObjectUtils {

    @SuppressWarnings({"unchecked"})
    public static <T> T cloneObject(T obj) {

        ByteArrayOutputStream byteOut = null;
        ObjectOutputStream objectOut = null;
        ByteArrayInputStream byteIn = null;
        ObjectInputStream objectIn = null;
        T storeBean = null;
        try {
            byteOut = new ByteArrayOutputStream();
            objectOut = new ObjectOutputStream(byteOut);
            // A non-serializable field raises NotSerializableException, an IOException, which is
            // printed and leaves storeBean null. A null obj round-trips to null.
            objectOut.writeObject(obj);
            byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            objectIn = new ObjectInputStream(byteIn);
            storeBean = (T) objectIn.readObject();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {

            e.printStackTrace();
        } finally {
            try {
                if (objectOut != null) {
                    objectOut.close();
                }
                if (objectIn != null) {
                    objectIn.close();
                }
                if (byteOut != null) {
                    byteOut.close();
                }
                if (byteIn != null) {
                    byteIn.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return storeBean;
    }


    public static <E> List<E> deepCopy(List<E> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            @SuppressWarnings("unchecked")
            List<E> dest = (List<E>) in.readObject();
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<E>();
        }
    }


}
