/*
 * Exposes the PropertyService singleton through the IPropertyService interface.
 */
package com.dravivan.sdklib.property;

import com.dravivan.sdklib.yueyunsdk.property.IPropertyService;

public class PropertyServiceLocator {

    public static IPropertyService getPropertyService() {

        return PropertyService.getInstance();
    }
}
