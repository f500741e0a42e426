/*
 * Holds the relative endpoint paths as public static strings: v2 and v1 REST routes plus a set of
 * SDK v3 im routes. None is final, so any code can reassign them at runtime.
 */
package chat.api;

public class ApiPaths {
    public static String imPath = "/api/v2/im.json";
    public static String imAgentPath = "/api/v2/im/agent.json";
    public static String customersPath = "/api/v2/customers.json";
    public static String articleSearchPath = "/api/v1/articles/search.json";
    /**
     * Unlike the other paths, this one ends in "?sign=", so a caller must append the sign value
     * right after it.
     */
    public static String articlesPath = "/api/v1/articles.json?sign=";
    public static String userFieldsPath = "/api/v2/user_fields.json";
    public static String devicesPath = "/api/v2/devices.json";
    public static String robotImPath = "/api/v2/im/robot.json";
    public static String sdkAgentPath = "/udesk_im/sdk/v3/im/agent.json";
    public static String imSurveyPath = "/udesk_im/sdk/v3/im/im_survey.json";
    public static String surveysPath = "/udesk_im/sdk/v3/im/surveys.json";
    public static String imGroupPath = "/udesk_im/sdk/v3/im/im_group.json";
}
