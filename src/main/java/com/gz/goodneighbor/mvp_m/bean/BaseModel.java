/*
 * Empty base class whose only role is to make its subclasses Serializable.
 */
package com.gz.goodneighbor.mvp_m.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
