package app.report;

import com.dordeno.mobile.platform.report.api.model.ReportSourceResponse;
import com.dordeno.mobile.platform.report.api.model.ReportThirdtResponse;

import lo.i0_2;
import lo.z_2;

import ts.o_2;

/**
 * ReportClient passes each path constant both to createService and to RequestBodyFactory.create,
 * so changing one here changes both uses.
 */
public interface ReportApi {
    String SOURCE_REPORT_PATH = "api/rest/drc/sourceReport";
    String LINK_RECORD_PATH = "api/rest/drc/link/record";
    String HW_PATH = "/api/rest/drc/hw";

    @o_2(SOURCE_REPORT_PATH)
    z_2<ReportSourceResponse> reportSource(@ts.a_2 qq.i0_2 requestBody);

    @o_2(LINK_RECORD_PATH)
    i0_2<ReportThirdtResponse> reportLinkRecord(@ts.a_2 qq.i0_2 requestBody);

    @o_2(HW_PATH)
    i0_2<ReportSourceResponse> reportHw(@ts.a_2 qq.i0_2 requestBody);
}
