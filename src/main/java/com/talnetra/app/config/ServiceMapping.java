/*
 * Keeps one process-wide lookup table from operation names, such as "OrderCreate" or
 * "ProductFilter", to the target name that handles each one, such as "WXSC_Order" or
 * "WXSC_Product". The table is a static HashMap that starts empty and is filled only by running
 * the constructor, which puts every pair in a fixed order. Callers reach the table through
 * getInstance, which runs the constructor on first use and then hands back the live map itself, so
 * anything a caller puts or removes is seen by every later caller. Because later puts replace
 * earlier ones for the same key, the order of the put calls decides the final value of any key
 * that appears more than once.
 */
package com.talnetra.app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no instance state; an instance exists only as a side effect of filling the static map, so
 * each construction rewrites the same shared table.
 */
public class ServiceMapping {
    /**
     * The one shared table for the whole class loader, keyed by exact, case-sensitive operation
     * name; it stays empty until the constructor runs at least once.
     */
    private static Map<String, String> serviceMapping = new HashMap<String, String>();

    /**
     * Returns the shared map itself rather than a copy, filling it first when it is empty. A
     * lookup for a name that was never put, for example "OrderUpdate", gets null from get, so
     * callers must handle a missing route.
     */
    public static Map<String, String> getInstance() {
        // Emptiness is the only trigger for a refill. A caller that clears the whole map gets it
        // rebuilt on the next call, but a caller that removes a few keys keeps the gaps, since the
        // size is then above zero.
        if (serviceMapping.size() == 0) {
            // the constructor fills the shared static map
            new ServiceMapping();
        }
        // The same object is returned on every call, so entries added at run time survive until
        // the map is emptied or the constructor is run again.
        return serviceMapping;
    }

    /**
     * Public and callable at any time; each call puts every pair again. That restores the default
     * value of every listed key, undoing a caller's own put for one of those keys, and leaves keys
     * that are not listed untouched.
     */
    public ServiceMapping() {
        // Names routed to "WXSC_Account". Within this block several keys are put twice with the
        // same value, which leaves the entry count and the values unchanged.
        serviceMapping.put("ChangeUserPassword", "WXSC_Account");
        serviceMapping.put("CreateUserAuthenticationToken", "WXSC_Account");
        serviceMapping.put("GeneralRegister", "WXSC_Account");
        // "Hello" gets "WXSC_Account" here, but the later put in the "WXSC_Collocation" block
        // replaces it. The final value of "Hello" is therefore "WXSC_Collocation", and this line
        // has no effect on the finished map.
        serviceMapping.put("Hello", "WXSC_Account");
        serviceMapping.put("LoginWithRegisterExternal", "WXSC_Account");
        serviceMapping.put("RegisterByToken", "WXSC_Account");
        serviceMapping.put("RoleCreate", "WXSC_Account");
        serviceMapping.put("RoleFilter", "WXSC_Account");
        serviceMapping.put("UserAuthenticationByToken", "WXSC_Account");
        serviceMapping.put("UserAuthentication", "WXSC_Account");
        serviceMapping.put("UserClaimCreate", "WXSC_Account");
        serviceMapping.put("UserClaimFilter", "WXSC_Account");
        serviceMapping.put("UserConcernCountFilter", "WXSC_Account");
        serviceMapping.put("UserConcernCreate", "WXSC_Account");
        serviceMapping.put("UserConcern", "WXSC_Account");
        // Repeats the key from the line above with the same value; a HashMap keeps one entry per
        // key, so the table still holds a single "UserConcern" entry.
        serviceMapping.put("UserConcern", "WXSC_Account");
        serviceMapping.put("UserLoginCreate", "WXSC_Account");
        serviceMapping.put("UserRoleCreate", "WXSC_Account");
        serviceMapping.put("UserRoleFilter", "WXSC_Account");
        serviceMapping.put("UsersCreate", "WXSC_Account");
        serviceMapping.put("UsersFilterByIds", "WXSC_Account");
        serviceMapping.put("UsersFilter", "WXSC_Account");
        serviceMapping.put("UserUpdateProfile", "WXSC_Account");
        serviceMapping.put("UserConcernFilter", "WXSC_Account");
        serviceMapping.put("UserRankingFilter", "WXSC_Account");
        serviceMapping.put("UserConcernDelete", "WXSC_Account");
        serviceMapping.put("UserConcernByConcernIdFilter", "WXSC_Account");
        serviceMapping.put("SysUserGrowthFilter", "WXSC_Account");
        serviceMapping.put("GetUserConcern", "WXSC_Account");
        serviceMapping.put("UserStatisticsFilter", "WXSC_Account");
        // "SysUserGrowthFilter" was already put a few lines earlier with the same value, so this
        // put changes nothing.
        serviceMapping.put("SysUserGrowthFilter", "WXSC_Account");
        serviceMapping.put("SysUserPropFilter", "WXSC_Account");
        serviceMapping.put("SysPropFilter", "WXSC_Account");
        serviceMapping.put("GetAllGradeSettings", "WXSC_Account");
        serviceMapping.put("SCSIGNRECORDFilter", "WXSC_Account");
        serviceMapping.put("UserFashionFilter", "WXSC_Account");
        
        // From here to the end of this block, each key was already put above with the same target,
        // so these puts leave the map as it was. Changing the value on only one of the two lines
        // of a pair would have an effect only if it is the later line.
        serviceMapping.put("UserFashionFilter", "WXSC_Account");
        serviceMapping.put("LoginWithRegisterExternal", "WXSC_Account");
        // "UserPasswordReset" is the only key in this trailing group that is new; the rest repeat
        // earlier Account entries.
        serviceMapping.put("UserPasswordReset", "WXSC_Account");
        serviceMapping.put("UsersFilter", "WXSC_Account");
        serviceMapping.put("ChangeUserPassword", "WXSC_Account");

        // Names routed to "WXSC_Collocation". This block runs after the Account block, so any key
        // shared with it takes this block's value.
        serviceMapping.put("BaseBankFilter", "WXSC_Collocation");
        serviceMapping.put("BSParamFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationCreate", "WXSC_Collocation");
        serviceMapping.put("CollocationDelete", "WXSC_Collocation");
        serviceMapping.put("CollocationDetailCreate", "WXSC_Collocation");
        serviceMapping.put("CollocationDetailFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationDraftCreate", "WXSC_Collocation");
        serviceMapping.put("CollocationEditFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationEditSave", "WXSC_Collocation");
        serviceMapping.put("CollocationFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationPublish", "WXSC_Collocation");
        serviceMapping.put("CollocationSharedCreate", "WXSC_Collocation");
        serviceMapping.put("CollocationSharedDetailCreate", "WXSC_Collocation");
        serviceMapping.put("CollocationSharedDetailFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationSharedFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationSystemModuleCreate", "WXSC_Collocation");
        serviceMapping.put("CollocationSystemModuleFilter", "WXSC_Collocation");
        // Overrides the earlier "Hello" → "WXSC_Account" put, because it runs later in the
        // constructor. Moving this line above the Account block would flip the final value back to
        // "WXSC_Account".
        serviceMapping.put("Hello", "WXSC_Collocation");
        serviceMapping.put("RankFilter", "WXSC_Collocation");
        serviceMapping.put("SYSPARAMFilter", "WXSC_Collocation");
        serviceMapping.put("WxAccountFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationBrowserCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationBrowserFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationCommentCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationCommentFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationSetFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationShowTagCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationShowTagFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationShowTagMappingCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationShowTagMappingFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationShowTopicFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationStatisticsFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTagCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTagFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTagMappingCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTagMappingFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTemplateCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTemplateFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTopicCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTopicDetailCreate", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTopicDetailFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTopicFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTopicTagFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTopicTagMappingFilter", "WXSC_Collocation");
        serviceMapping.put("WxConsumePercentageFilter", "WXSC_Collocation");
        serviceMapping.put("WxDesignerCommentCreate", "WXSC_Collocation");
        serviceMapping.put("WxDesignerCommentFilter", "WXSC_Collocation");
        serviceMapping.put("WxDesignerTagCreate", "WXSC_Collocation");
        serviceMapping.put("WxDesignerTagFilter", "WXSC_Collocation");
        serviceMapping.put("WxDesignerTagMappingCreate", "WXSC_Collocation");
        serviceMapping.put("WxDesignerTagMappingFilter", "WXSC_Collocation");
        serviceMapping.put("WxMemberShipFilter", "WXSC_Collocation");
        // Keys are compared exactly, so capitalised forms like "WXOFFERSGRADEFilter" here and
        // "WXPicMaterialFilter" below are distinct from any differently cased spelling. A caller
        // must send the name with exactly this casing to find the route.
        serviceMapping.put("WXOFFERSGRADEFilter", "WXSC_Collocation");
        serviceMapping.put("WxPicMaterialCreate", "WXSC_Collocation");
        serviceMapping.put("WXPicMaterialFilter", "WXSC_Collocation");
        serviceMapping.put("WXPicShearCreate", "WXSC_Collocation");
        serviceMapping.put("WXPicShearFilter", "WXSC_Collocation");
        serviceMapping.put("WXQRCODERULEFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerAccountByAccountFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerAccountFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerBalanceByShopFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerBalanceByWeiXinFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerBalanceFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerBalanceSumFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerCardByWeiXinFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerCardCreate", "WXSC_Collocation");
        serviceMapping.put("WxSellerCardFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerCashAppCreate", "WXSC_Collocation");
        serviceMapping.put("WxSellerCashAppFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerCashPwsCheck", "WXSC_Collocation");
        serviceMapping.put("WxSellerChangeCashPws", "WXSC_Collocation");
        serviceMapping.put("WxSellerCommissionFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerCommissionGroupFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerRecordFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerTagCreate", "WXSC_Collocation");
        serviceMapping.put("WxSellerTagFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerTagMappingCreate", "WXSC_Collocation");
        serviceMapping.put("WxSellerTagMappingFilter", "WXSC_Collocation");
        serviceMapping.put("WxSuperSellerApvFilter", "WXSC_Collocation");
        serviceMapping.put("WxSuperSellerByAccountFilter", "WXSC_Collocation");
        serviceMapping.put("WxSuperSellerChildFilter", "WXSC_Collocation");
        serviceMapping.put("WxSuperSellerFilter", "WXSC_Collocation");
        serviceMapping.put("WxSuperSellerGradeFilter", "WXSC_Collocation");
        serviceMapping.put("WXSUPERSELLERLEVELFilter", "WXSC_Collocation");
        serviceMapping.put("WxSuperSellerToWefafaCreate", "WXSC_Collocation");
        serviceMapping.put("WxTemplateLayoutCreate", "WXSC_Collocation");
        serviceMapping.put("WxTemplateLayoutFilter", "WXSC_Collocation");
        serviceMapping.put("WxTemplateLayoutMappingCreate", "WXSC_Collocation");
        serviceMapping.put("WxTemplateLayoutMappingFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTagChildFilter", "WXSC_Collocation");
        // The argument list is wrapped over two lines, but this is an ordinary single put like the
        // rest.
        serviceMapping.put("WxCollocationTagMappingByCollocationTagIdsFilter",
                "WXSC_Collocation");
        serviceMapping.put("WxPesonalBalanceFilter", "WXSC_Collocation");
        serviceMapping.put("WxBalanceFlowFilter", "WXSC_Collocation");
        serviceMapping.put("WxSettleBalanceFlowFilter", "WXSC_Collocation");
        serviceMapping.put("WxBalanceFlowDetailFilter", "WXSC_Collocation");
        serviceMapping.put("WxSettleBalanceFlowDetailFilter",
                "WXSC_Collocation");
        serviceMapping.put("WxCollocationDailyFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationFashionFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationBroadcastFilter", "WXSC_Collocation");
        // The call is split across lines but is one put of "CommisionSettleQnDtlUpdate"; the key
        // must be looked up with this exact spelling.
        serviceMapping
                .put("CommisionSettleQnDtlUpdate", "WXSC_Collocation");
        serviceMapping.put("MessageFilter", "WXSC_Collocation");
        serviceMapping.put("MessageReplyFilter", "WXSC_Collocation");
        serviceMapping.put("StorePersonalInfoFilter", "WXSC_Collocation");
        serviceMapping.put("StoreBasicFilter", "WXSC_Collocation");
        serviceMapping.put("WxCollocationExternalFilter", "WXSC_Collocation");
        serviceMapping.put("MessageCreate", "WXSC_Collocation");
        serviceMapping.put("OrgBasicInfoFilter", "WXSC_Collocation");
        serviceMapping.put("OrgSuperSellerFilter", "WXSC_Collocation");
        serviceMapping.put("StoreSetBackGround", "WXSC_Collocation");
        serviceMapping.put("WxCollocationChoicedFilter", "WXSC_Collocation");
                // Indented differently from its neighbours but runs in order like every other put
                // in the constructor.
                serviceMapping.put("WxSellerCardDelete", "WXSC_Collocation");
        serviceMapping.put("WxCollocationSearchByProduct", "WXSC_Collocation");
        serviceMapping.put("WxCollocationBasicInfoFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationSimilarFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationSimilarByCustomTagFilter", "WXSC_Collocation");
        serviceMapping.put("WxSellerCardUpdateState", "WXSC_Collocation");
        serviceMapping.put("WxCollocationTopicByListingDateFilter", "WXSC_Collocation");
        serviceMapping.put("CollocationSharedTotalFilter", "WXSC_Collocation"); 
        serviceMapping.put("CommonCountTotalFilter", "WXSC_Collocation"); 
        serviceMapping.put("CollocationModuleCategoryUserFilter", "WXSC_Collocation"); 
        serviceMapping.put("CollocationModuleFilter", "WXSC_Collocation"); 
        // Keys in this run, such as "AnotherStore" and "MySelfStore", do not follow the
        // Filter/Create suffix pattern. They are still plain map keys, so lookups need the exact
        // text.
        serviceMapping.put("AnotherStore", "WXSC_Collocation"); 
        serviceMapping.put("MySelfStore", "WXSC_Collocation"); 
        serviceMapping.put("SelectedCollocationFilter", "WXSC_Collocation"); 
        serviceMapping.put("PersonalCollocationInfoFilter", "WXSC_Collocation"); 
        serviceMapping.put("SharedCollocationFilter", "WXSC_Collocation"); 
        serviceMapping.put("SharedProductFilter", "WXSC_Collocation"); 
        serviceMapping.put("CollocationSearchFilter", "WXSC_Collocation"); 

        // Names routed to "WXSC_Order". None of these keys appears in an earlier block, so their
        // values are not affected by the order of the blocks.
        serviceMapping.put("ApPaymentNoticeFilter", "WXSC_Order");
        serviceMapping.put("CollectCountFilter", "WXSC_Order");
        serviceMapping.put("CollectCreate", "WXSC_Order");
        serviceMapping.put("CollectDelete", "WXSC_Order");
        serviceMapping.put("CollectFilter", "WXSC_Order");
        serviceMapping.put("CommentCountFilter", "WXSC_Order");
        serviceMapping.put("CommentCreate", "WXSC_Order");
        serviceMapping.put("CommentFilter", "WXSC_Order");
        serviceMapping.put("CreateApPaymentNotice", "WXSC_Order");
        serviceMapping.put("CreateWxPaymentNotice", "WXSC_Order");
        serviceMapping.put("FavoriteCollocationFilter", "WXSC_Order");
        serviceMapping.put("FavoriteCountFilter", "WXSC_Order");
        serviceMapping.put("FavoriteCreate", "WXSC_Order");
        serviceMapping.put("FavoriteDelete", "WXSC_Order");
        serviceMapping.put("FavoriteFilter", "WXSC_Order");
        // Second put of "FavoriteCollocationFilter" with the same value as five lines above; the
        // entry is unchanged.
        serviceMapping.put("FavoriteCollocationFilter", "WXSC_Order");
        serviceMapping.put("FavoriteProductClsFilter", "WXSC_Order");
        serviceMapping.put("InvoiceFilter", "WXSC_Order");
        serviceMapping.put("MemberExFilter", "WXSC_Order");
        serviceMapping.put("MemberFilter", "WXSC_Order");
        serviceMapping.put("NotifyFilter", "WXSC_Order");
        serviceMapping.put("OperationInfoFilter", "WXSC_Order");
        serviceMapping.put("OrderAudit", "WXSC_Order");
        serviceMapping.put("OrderCancel", "WXSC_Order");
        serviceMapping.put("OrderCommentFilter", "WXSC_Order");
        serviceMapping.put("OrderConfirm", "WXSC_Order");
        serviceMapping.put("OrderCreate", "WXSC_Order");
        serviceMapping.put("OrderDelete", "WXSC_Order");
        serviceMapping.put("OrderDetailFilter", "WXSC_Order");
        serviceMapping.put("OrderFilter", "WXSC_Order");
        serviceMapping.put("OrderPaid", "WXSC_Order");
        serviceMapping.put("OrderRefund", "WXSC_Order");
        serviceMapping.put("OrderReturnCreate", "WXSC_Order");
        serviceMapping.put("OrderReturn", "WXSC_Order");
        serviceMapping.put("OrderReturnFilter", "WXSC_Order");
        serviceMapping.put("OrderStorage", "WXSC_Order");
        serviceMapping.put("PaymentAccountFilter", "WXSC_Order");
        serviceMapping.put("PaymentFilter", "WXSC_Order");
        serviceMapping.put("PaymentTypeFilter", "WXSC_Order");
        serviceMapping.put("ReceiverCreate", "WXSC_Order");
        serviceMapping.put("ReceiverDelete", "WXSC_Order");
        serviceMapping.put("ReceiverFilter", "WXSC_Order");
        serviceMapping.put("ReceiverUpdate", "WXSC_Order");
        serviceMapping.put("RefundAppCreate", "WXSC_Order");
        serviceMapping.put("RefundAppCancel", "WXSC_Order");
        serviceMapping.put("RefundAppFilter", "WXSC_Order");
        serviceMapping.put("RegionFilter", "WXSC_Order");
        serviceMapping.put("ReturnDetailFilter", "WXSC_Order");
        serviceMapping.put("ReturnProdFilter", "WXSC_Order");
        serviceMapping.put("ReturnRetailCreate", "WXSC_Order");
        serviceMapping.put("ReturnRetailDelete", "WXSC_Order");
        serviceMapping.put("ReturnRetailFilter", "WXSC_Order");
        serviceMapping.put("ShoppingCartCreate", "WXSC_Order");
        serviceMapping.put("ShoppingCartCreateList", "WXSC_Order");
        serviceMapping.put("ShoppingCartDelete", "WXSC_Order");
        serviceMapping.put("ShoppingCartDeleteList", "WXSC_Order");
        serviceMapping.put("ShoppingCartFilter", "WXSC_Order");
        serviceMapping.put("ShoppingCartLogCreate", "WXSC_Order");
        serviceMapping.put("ShoppingCartLogFilter", "WXSC_Order");
        serviceMapping.put("ShoppingCartUpdate", "WXSC_Order");
        serviceMapping.put("WxPaymentNoticeFilter", "WXSC_Order");
        serviceMapping.put("WxPrePayFlowCreate", "WXSC_Order");
        serviceMapping.put("ReceiverSetDefault", "WXSC_Order");
        serviceMapping.put("ReceiverCancelDefault", "WXSC_Order");
        serviceMapping.put("OrderReturnCancel", "WXSC_Order");
        serviceMapping.put("OrderByJudgeStatusFilter", "WXSC_Order");
        serviceMapping.put("CommentCreateList", "WXSC_Order");
        serviceMapping.put("OrderCommonFilter", "WXSC_Order");
        serviceMapping.put("CommentListFilter", "WXSC_Order");
        serviceMapping.put("SysUserOpinionCreate", "WXSC_Order");
        serviceMapping.put("CommentByProdClsIdFilter", "WXSC_Order");
        serviceMapping.put("OrderStatusTotalFilter", "WXSC_Order");
        serviceMapping.put("ShoppingCartStaticFilter", "WXSC_Order");
        serviceMapping.put("CommentReplyCreate", "WXSC_Order");
        serviceMapping.put("CommentReplyFilter", "WXSC_Order");
        serviceMapping.put("FavoriteProductCreate", "WXSC_Order");
        serviceMapping.put("FavoriteCreateList", "WXSC_Order");
        // Repeats "FavoriteDelete" from earlier in this block with the same target, so the map is
        // unchanged by this put.
        serviceMapping.put("FavoriteDelete", "WXSC_Order");
        serviceMapping.put("InvoiceFilterByOrderId", "WXSC_Order");
        serviceMapping.put("ExpressFilter", "WXSC_Order");
        

        // Names routed to "WXSC_Product".
        serviceMapping.put("BaseColorFilter", "WXSC_Product");
        serviceMapping.put("BasePriceFilter", "WXSC_Product");
        serviceMapping.put("BrandFilter", "WXSC_Product");
        serviceMapping.put("BrandOrderFilter", "WXSC_Product");
        serviceMapping.put("FileFilter", "WXSC_Product");
        serviceMapping.put("ProductCategoryClsFilter", "WXSC_Product");
        serviceMapping.put("ProductCategoryFilter", "WXSC_Product");
        serviceMapping.put("ProductCategorySubItemFilter", "WXSC_Product");
        serviceMapping.put("ProductClsCategoryFilter", "WXSC_Product");
        serviceMapping.put("ProductClsFilter", "WXSC_Product");
        serviceMapping.put("ProductClsSearchFilter", "WXSC_Product");
        serviceMapping.put("ProductColorFilter", "WXSC_Product");
        serviceMapping.put("ProductFilter", "WXSC_Product");
        serviceMapping.put("ProductPriceFilter", "WXSC_Product");
        serviceMapping.put("ProductSpecFilter", "WXSC_Product");
        serviceMapping.put("StockFilter", "WXSC_Product");
        // "PRODUCT_SIZETABLE_FILTER" and "ProductSizeTableFilter" on the next line are two
        // separate keys. Both lead to "WXSC_Product", so either spelling resolves to the same
        // target.
        serviceMapping.put("PRODUCT_SIZETABLE_FILTER", "WXSC_Product");
        serviceMapping.put("ProductSizeTableFilter", "WXSC_Product");
        serviceMapping.put("BatchProductPriceFilter", "WXSC_Product");
        serviceMapping.put("ProductClsByBrandIdFilter", "WXSC_Product");
        serviceMapping.put("ShopStockFilter", "WXSC_Product");
        serviceMapping.put("AddBillAppointment", "WXSC_Product");
        serviceMapping.put("APP_GetBillAppointment", "WXSC_Product");
        serviceMapping.put("SaveBillAppointment", "WXSC_Product");
        serviceMapping.put("GetBillAppointment", "WXSC_Product");
        serviceMapping.put("ProductClsCommonSearchFilter", "WXSC_Product");
        // These keys begin with a lower-case letter. Because HashMap matching is case-sensitive,
        // "GetKeyWord" would not find this entry and get would return null.
        serviceMapping.put("getKeyWord", "WXSC_Product");
        serviceMapping.put("getBrandListByKey", "WXSC_Product");
        serviceMapping.put("getTopicListByKey", "WXSC_Product");
        serviceMapping.put("getDesignerListByKey", "WXSC_Product");
        serviceMapping.put("getCollocationListByKey", "WXSC_Product");

        // Names routed to "WXSC_Promotion". Further Promotion entries are added at the very end of
        // the constructor rather than in this block.
        serviceMapping.put("PromotionDisCalc", "WXSC_Promotion");
        serviceMapping.put("PromotionFeeCalc", "WXSC_Promotion");
        serviceMapping.put("BSCarouselFilter", "WXSC_Promotion");
        serviceMapping.put("PromotionCollocationProductFilter", "WXSC_Promotion");
        serviceMapping.put("PlatFormBasicInfoFilter", "WXSC_Promotion");
        serviceMapping.put("CouponProdUserFilter", "WXSC_Promotion");
        serviceMapping.put("MyselfCouponFilter", "WXSC_Promotion");
        serviceMapping.put("PlatFormRangeDetail", "WXSC_Promotion");
        serviceMapping.put("PlatFormDisAmount", "WXSC_Promotion");
        serviceMapping.put("FeeCheck", "WXSC_Promotion");
        serviceMapping.put("PromotionClsCodeFilter", "WXSC_Promotion");

        // The only key routed to "VCL_Upgrade". A lookup for it returns that name like any other
        // entry.
        serviceMapping.put("GetLastVersionSummary", "VCL_Upgrade");
        
        // "GetAppFilePath" is put after all the grouped blocks, so it would override any earlier
        // put of the same key. No earlier put of it exists, so its value is simply "WXSC_Account".
        serviceMapping.put("GetAppFilePath", "WXSC_Account");
        // The only key routed to "WXSC_SMS".
        serviceMapping.put("SendMessage", "WXSC_SMS");
        serviceMapping.put("DesignerSearchByIdsFilter", "WXSC_Account");
        // These two keys join the "WXSC_Promotion" group even though they sit outside its block.
        // Because all the keys are hashed, their place in the put order matters only if a key is
        // put more than once.
        serviceMapping.put("PromoBatchInfoSearch", "WXSC_Promotion");
        serviceMapping.put("ReleasePromotionCouponNew", "WXSC_Promotion");
    }
}
