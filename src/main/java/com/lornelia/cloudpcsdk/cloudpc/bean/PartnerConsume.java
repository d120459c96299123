/*
 * Response type whose data payload is a single Connect.Meal.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

public class PartnerConsume extends ApiResponse<Connect.Meal> {
}
